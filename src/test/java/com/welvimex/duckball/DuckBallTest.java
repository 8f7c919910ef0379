/*
 * Starts DuckBall through GameRun and checks what onCreate sets up: orientation, renderer, game
 * state and the database with its buttons table. It then reads pixels of the drawn frames. Other
 * tests cover the static screen displacement, the renderer waking its waiting threads, a framework
 * game system built without a database, and a composition object's update. mRun is closed after
 * each test, and static renderer fields that a test changes are set back or stay local to that
 * test.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.database.Cursor;

import com.welvimex.duckball.game.VolleyGameState;
import com.welvimex.duckball.grafic_system.VolleyRenderingEngine;
import com.welvimex.gamedev.framework.EntitySynchronizer;
import com.welvimex.gamedev.framework.ai_system.AbstractAISystem;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.game_system.CompositionGameObject;
import com.welvimex.gamedev.framework.game_system.GameObjectContainer;
import com.welvimex.gamedev.framework.grafik_system_2D.GameObjectVisualizer;
import com.welvimex.gamedev.framework.grafik_system_2D.RendereringSystem;
import com.welvimex.gamedev.framework.input_system.InputCommand;
import com.welvimex.gamedev.standin.GLDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The start: DuckBall's onCreate sets up the game, and its frames draw the scene.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuckBallTest
{
	/**
	 * Expected colours as RGB without alpha, the form in which colourAt returns them.
	 */
	static final int SKY = 0x9ED8F0, BALL = 0xFFD700, NET = 0x404040, KEY = 0x34495E;
	/**
	 * Named by the way each duck faces: DUCK_RIGHT is the colour read on your duck at the left,
	 * DUCK_LEFT on the computer duck at the right.
	 */
	static final int DUCK_RIGHT = 0xF39C12, DUCK_LEFT = 0x8E44AD;

	private GameRun mRun;

	@After
	public void tearDown()
	{
		// Some tests never build a GameRun, so mRun can be null here.
		if (mRun != null)
		{
			mRun.close();
		}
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
		// overallTime is static, so its value is read before frames are awaited and compared
		// after.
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

	@Test
	public void displacementMovesTheDrawnObjectsAndKeepsTheirSize() throws Exception
	{
		mRun = new GameRun();
		try
		{
			// mDisplacementY is static and shifts every drawn object; the finally block sets it
			// back so later tests draw unshifted.
			RendereringSystem.mDisplacementY = 100;
			assertTrue(mRun.device.awaitFrames(mRun.device.getFrames() + 3, 5000));
			// the left key (y 10..210) is drawn at y 110..310
			assertEquals(KEY, mRun.colourAt(25, 300));
			// y 360 lies above the shifted key's top at 310, so the key's height stayed 200.
			assertNotEquals(KEY, mRun.colourAt(25, 360));
		}
		finally
		{
			RendereringSystem.mDisplacementY = 0;
		}
	}

	@Test
	public void rendererWakesItsWaitersOnceTheSurfaceIsCreatedAndSized() throws Exception
	{
		VolleyRenderingEngine renderer = new VolleyRenderingEngine();
		// The static screen size is zeroed so the sized waiter cannot find a size and has to wait.
		RendereringSystem.mScreenWidth = 0;
		RendereringSystem.mScreenHeight = 0;
		// Each thread blocks in one of the renderer's wait methods; they are daemons, so a failed
		// test leaves no thread keeping the JVM alive.
		Thread sized = new Thread(renderer::waitForRenderer);
		Thread ready = new Thread(renderer::isReadyForContent);
		sized.setDaemon(true);
		ready.setDaemon(true);
		sized.start();
		ready.start();
		// Both threads must already be waiting before the surface events come, so the events have
		// to wake them.
		GameRun.waitUntil(() -> sized.getState() == Thread.State.WAITING && ready.getState() == Thread.State.WAITING, 5000);

		GLDevice device = new GLDevice();
		renderer.onSurfaceCreated(device.gl, null);
		ready.join(5000);
		assertFalse(ready.isAlive());
		// the surface has no size yet: the waiter waits on
		Thread.sleep(200);
		assertTrue(sized.isAlive());
		// Giving the surface a size, 1280 by 720, wakes the remaining waiter.
		renderer.onSurfaceChanged(device.gl, 1280, 720);
		sized.join(5000);
		assertFalse(sized.isAlive());
	}

	/** A game system of the framework's own, built without a database helper. */
	static class StepCountingGame extends AbstractGameSystem
	{
		/**
		 * volatile because the game thread increments it while the test thread reads it.
		 */
		volatile int steps;

		StepCountingGame(EntitySynchronizer synchronizer, GameObjectVisualizer visualizer)
		{
			super(synchronizer, visualizer);
		}

		@Override
		protected void setupGame()
		{
		}

		@Override
		protected ArrayList<InputCommand> initGameCommands()
		{
			return new ArrayList<InputCommand>();
		}

		@Override
		protected void makeGameStepAtBeginning(double overallTime, double dt)
		{
			steps++;
		}

		@Override
		protected void gameOver()
		{
		}

		@Override
		public void onDestroy()
		{
		}

		@Override
		public void onResume()
		{
		}

		@Override
		protected AbstractAISystem createAiSystem()
		{
			return null;
		}
	}

	@Test
	public void gameSystemWithoutDatabaseRunsItsStepsInItsState() throws Exception
	{
		// The activity is only built, not taken through its lifecycle, and serves just as the
		// state's context.
		DuckBall activity = Robolectric.buildActivity(DuckBall.class).get();
		// The visualizer ignores every object, so nothing is drawn.
		StepCountingGame game = new StepCountingGame(new VolleyGameState(activity), object -> {});
		game.start();
		try
		{
			GameRun.waitUntil(() -> game.steps > 0, 5000);
		}
		finally
		{
			// Asks the game thread to stop, then waits up to 5 s for it to end.
			game.isStoped = true;
			game.join(5000);
		}
	}

	@Test
	public void compositionUpdatesChildrenWithoutGraphicObjects()
	{
		GameObjectContainer child = new GameObjectContainer(7);
		CompositionGameObject composition = new CompositionGameObject()
		{
			@Override
			protected void adjustGraphics()
			{
				// The hook moves the child, so the check below shows that update got as far as
				// adjustGraphics.
				child.mPositionX = 42;
			}
		};
		composition.getGameObjects().add(child);
		// A null entry in the child list must not stop update.
		composition.getGameObjects().add(null);
		composition.update(0, AbstractGameSystem.dt);
		assertEquals(42, child.mPositionX, 0);
	}
}
