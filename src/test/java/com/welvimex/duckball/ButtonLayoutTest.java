/*
 * Stores button layouts with VolleyGameSystem.storeButtonParameters in the activity's database,
 * then checks what addButton does with them. A named button takes its stored size and position. An
 * unnamed one keeps its constructor values. The game is paused first, so its thread is not running
 * frames while buttons are added.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.duckball.input_system.JumpCommand;
import com.welvimex.duckball.input_system.PlayerControlButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Button layouts in the activity's SQLite database, through the game's VolleyGameSystem.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonLayoutTest
{
	@Test
	public void namedButtonTakesItsStoredLayoutAndAnUnnamedOneKeepsItsOwn() throws Exception
	{
		GameRun run = new GameRun();
		// frames stop, so the game waits while buttons are added
		run.close();
		VolleyGameSystem game = run.game;
		SQLiteDatabase db = run.activity.getSQLiteHelper().getWritableDatabase();
		// an unnamed button's row has no name: named buttons pass over it
		game.storeButtonParameters(new PlayerControlButton(200, 200, 40, 50), db);

		PlayerControlButton stored = new PlayerControlButton("jump");
		stored.mWidth = 150;
		stored.mHeight = 120;
		stored.mPositionX = 1000;
		stored.mPositionY = 20;
		game.storeButtonParameters(stored, db);
		// storing it again updates its row
		stored.mPositionX = 1010;
		// The second store changes x. One row for "jump" and a loaded x of 1010, not 1000, show it
		// was an update and not a new row.
		game.storeButtonParameters(stored, db);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "buttons", "name = ?", new String[] { "jump" }));

		PlayerControlButton named = new PlayerControlButton("jump");
		// addButton reads the row stored under "jump" and replaces the button's width, height and
		// position with it.
		game.addButton(named, new JumpCommand(game.playerID), game);
		assertEquals(150, named.mWidth);
		assertEquals(120, named.mHeight);
		assertEquals(1010, named.mPositionX, 0);
		assertEquals(20, named.mPositionY, 0);

		// The unnamed button keeps its constructor values and does not take the "jump" row's.
		PlayerControlButton unnamed = new PlayerControlButton(200, 200, 40, 50);
		game.addButton(unnamed, new JumpCommand(game.playerID), game);
		assertEquals(200, unnamed.mWidth);
		assertEquals(200, unnamed.mHeight);
		assertEquals(40, unnamed.mPositionX, 0);
		assertEquals(50, unnamed.mPositionY, 0);
		// Both buttons end up among the game's touch buttons.
		assertTrue(game.getTouchButtons().contains(named));
		assertTrue(game.getTouchButtons().contains(unnamed));
	}
}
