package com.welvimex.duckball;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.gamedev.standin.GLDevice;
import com.welvimex.gamedev.standin.StandInGLSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * DuckBall started as Android would, with the GL stand-in, and the running game's system.
 */
class GameRun
{
	// screen pixels (origin top-left) at the middle of the keys
	static final int KEY_Y     = 610;
	static final int LEFT_KEY  = 105;
	static final int RIGHT_KEY = 340;
	static final int JUMP_KEY  = 1120;

	final ActivityController<DuckBall> controller;
	final DuckBall                     activity;
	final GLDevice                     device;
	final VolleyGameSystem             game;

	GameRun() throws InterruptedException
	{
		controller = Robolectric.buildActivity(DuckBall.class).setup();
		activity = controller.get();
		device = StandInGLSurfaceView.getCurrentDevice();
		// The game system may appear after setup returns, so poll until it exists and runs.
		waitUntil(() -> gameSystem() != null && gameSystem().isAlive(), 20000);
		game = gameSystem();
		// Five frames drawn, so the scene is on screen before a test reads it.
		assertTrue(device.awaitFrames(device.getFrames() + 5, 5000));
	}

	private VolleyGameSystem gameSystem()
	{
		// The game system is a private field of the game state, read by reflection.
		return ReflectionHelpers.getField(activity.getGameState(0), "mGameSystem");
	}

	void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		// Down and event time are the same instant; x and y are screen pixels, origin top-left.
		activity.onTouch(null, MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Your duck steps a little left of the hovering ball and jumps, so it plays the ball at an angle. */
	void serve() throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, LEFT_KEY, KEY_Y);
		touch(MotionEvent.ACTION_UP, LEFT_KEY, KEY_Y);
		touch(MotionEvent.ACTION_DOWN, JUMP_KEY, KEY_Y);
		// Jump stays held until the ball leaves its hover, so the serve happens before the key is
		// released.
		waitUntil(() -> !game.ball.isHovering, 5000);
		touch(MotionEvent.ACTION_UP, JUMP_KEY, KEY_Y);
	}

	/** The screen's colour at game coordinates (origin bottom-left), without alpha. */
	int colourAt(int x, int y)
	{
		Bitmap screen = device.getScreen();
		// Bitmap rows run from the top, so y is flipped: game y 0 is the bottom row.
		return screen.getPixel(x, GLDevice.SCREEN_HEIGHT - 1 - y) & 0xFFFFFF;
	}

	static void waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean())
		{
			// Fails with the timeout in the message instead of waiting for ever.
			assertTrue("condition not met within " + timeoutMillis + " ms", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/** Frames stop; the game and AI threads then wait for the next frame. */
	void close()
	{
		controller.pause();
	}
}
