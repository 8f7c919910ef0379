package com.welvimex.duckball;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.database.Cursor;

import com.welvimex.duckball.game.VolleyGameState;
import com.welvimex.duckball.grafic_system.VolleyRenderingEngine;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: DuckBall's onCreate sets up the game, and its frames draw the scene.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuckBallTest
{
	static final int SKY = 0x9ED8F0, BALL = 0xFFD700, NET = 0x404040, KEY = 0x34495E;
	static final int DUCK_RIGHT = 0xF39C12, DUCK_LEFT = 0x8E44AD;

	private GameRun mRun;

	@After
	public void tearDown()
	{
		mRun.close();
	}

	@Test
	public void onCreateSetsUpTheGame() throws Exception
	{
		mRun = new GameRun();
		DuckBall activity = mRun.activity;

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(activity.getRenderingSystem() instanceof VolleyRenderingEngine);
		assertTrue(activity.getGameState(0) instanceof VolleyGameState);
		assertEquals("Duckball", activity.getSQLiteHelper().getDatabaseName());
		Cursor cursor = activity.getSQLiteHelper().getReadableDatabase()
				.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { "buttons" });
		assertEquals(1, cursor.getCount());
		cursor.close();
	}

	@Test
	public void framesDrawTheSceneAndTheGameLoopRuns() throws Exception
	{
		mRun = new GameRun();
		double time = AbstractGameSystem.overallTime;
		assertTrue(mRun.device.awaitFrames(mRun.device.getFrames() + 10, 5000));
		assertTrue(AbstractGameSystem.overallTime > time);

		// 4 background tiles, 9 clouds, 2 ducks, the net, the ball and 3 keys
		assertEquals(20, mRun.activity.getRenderingSystem().getGraphicContent().mGraficObjects.size());
		assertEquals(SKY, mRun.colourAt(800, 100));
		assertEquals(BALL, mRun.colourAt(320, 470));
		assertEquals(NET, mRun.colourAt(640, 300));
		assertEquals(KEY, mRun.colourAt(25, 30));
		assertEquals(KEY, mRun.colourAt(260, 30));
		assertEquals(KEY, mRun.colourAt(1040, 30));
		// your duck faces the net from the left, the computer duck from the right
		assertEquals(DUCK_RIGHT, mRun.colourAt(320, 294));
		assertEquals(DUCK_LEFT, mRun.colourAt(1010, 294));
	}
}
