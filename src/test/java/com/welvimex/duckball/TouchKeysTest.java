/*
 * Drives your duck through DuckBall's onTouch in the running game, touching GameRun's key
 * positions. Holding LEFT moves it and turns the drawn key green. Releasing stops it, and holding
 * RIGHT walks it to the border before the net. JUMP lifts it while held. A two-pointer event holds
 * RIGHT and JUMP at once, and lifting the first finger leaves JUMP held. fingers builds those
 * two-pointer events.
 */
package com.welvimex.duckball;

import static com.welvimex.duckball.GameRun.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.welvimex.duckball.game_system.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The touch keys drive your duck (player 0) while held, through GameActivity.onTouch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchKeysTest
{
	/**
	 * The key colour at rest and while held, as RGB.
	 */
	static final int KEY = 0x34495E, HELD_KEY = 0x27AE60;

	private GameRun mRun;
	private Player  mDuck;

	@Before
	public void setUp() throws Exception
	{
		mRun = new GameRun();
		mDuck = mRun.game.players[0];
	}

	@After
	public void tearDown()
	{
		mRun.close();
	}

	@Test
	public void keysMoveAndJumpYourDuckWhileHeld() throws Exception
	{
		float start = mDuck.mPositionX;
		mRun.touch(MotionEvent.ACTION_DOWN, LEFT_KEY, KEY_Y);
		// Moving 40 units left shows that the held key drives the duck.
		waitUntil(() -> mDuck.mPositionX < start - 40, 5000);
		// Two more frames let the screen show the held key.
		assertTrue(mRun.device.awaitFrames(mRun.device.getFrames() + 2, 2000));
		assertEquals(HELD_KEY, mRun.colourAt(25, 30));
		mRun.touch(MotionEvent.ACTION_UP, LEFT_KEY, KEY_Y);
		// Releasing the key stops the horizontal motion; five frames later the position must be
		// the same.
		waitUntil(() -> mDuck.mVelocityX == 0, 2000);
		float stopped = mDuck.mPositionX;
		assertTrue(mRun.device.awaitFrames(mRun.device.getFrames() + 5, 2000));
		assertEquals(stopped, mDuck.mPositionX, 0);
		assertEquals(KEY, mRun.colourAt(25, 30));

		// RIGHT walks to the border before the net and stops there
		mRun.touch(MotionEvent.ACTION_DOWN, RIGHT_KEY, KEY_Y);
		waitUntil(() -> mDuck.runningAgainstWall, 5000);
		float head = mDuck.getUpperSphereOriginX() + Player.DUCK_UPPER_SPHERE_RADIUS;
		// The head's right edge sits near the net's left face at 635, between 630 and 637.
		assertTrue("head at " + head, head > 630 && head < 637);
		mRun.touch(MotionEvent.ACTION_UP, RIGHT_KEY, KEY_Y);

		mRun.touch(MotionEvent.ACTION_DOWN, JUMP_KEY, KEY_Y);
		// The duck rises more than 50 units while JUMP is held, then lands exactly on the plane
		// with no vertical speed.
		waitUntil(() -> mDuck.mPositionY > Player.PLAYER_MOVMENT_PLANE + 50, 2000);
		mRun.touch(MotionEvent.ACTION_UP, JUMP_KEY, KEY_Y);
		waitUntil(() -> mDuck.mPositionY == Player.PLAYER_MOVMENT_PLANE && mDuck.mVelocityY == 0, 3000);
	}

	@Test
	public void twoFingersHoldTwoKeys() throws Exception
	{
		mRun.touch(MotionEvent.ACTION_DOWN, RIGHT_KEY, KEY_Y);
		// The pointer index 1 shifted into the action says the second finger, on JUMP, goes down
		// while the first stays on RIGHT.
		mRun.activity.onTouch(null, fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
		waitUntil(() -> mDuck.mPositionY > Player.PLAYER_MOVMENT_PLANE + 20, 2000);
		// In the air and still moving right, so both keys are held.
		assertTrue(mDuck.mVelocityX > 0);

		// the first finger lifts: RIGHT is released, JUMP stays held and the duck jumps again
		mRun.activity.onTouch(null, fingers(MotionEvent.ACTION_POINTER_UP));
		waitUntil(() -> mDuck.mVelocityX == 0, 2000);
		// It falls and then rises again, because JUMP is still held.
		waitUntil(() -> mDuck.mVelocityY < 0, 3000);
		waitUntil(() -> mDuck.mVelocityY > 0, 3000);

		// A single-pointer up at the JUMP key releases the remaining finger.
		mRun.touch(MotionEvent.ACTION_UP, JUMP_KEY, KEY_Y);
		waitUntil(() -> mDuck.mPositionY == Player.PLAYER_MOVMENT_PLANE, 3000);
		// After landing, 30 more frames bring no new jump.
		assertTrue(mRun.device.awaitFrames(mRun.device.getFrames() + 30, 3000));
		assertEquals(Player.PLAYER_MOVMENT_PLANE, mDuck.mPositionY, 0);
	}

	/** Finger 0 on the RIGHT key, finger 1 on the JUMP key. */
	private static MotionEvent fingers(int action)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		int[] x = { RIGHT_KEY, JUMP_KEY };
		for (int i = 0; i < 2; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x[i];
			coords[i].y = KEY_Y;
		}
		long now = SystemClock.uptimeMillis();
		// Two pointers, with meta state, button state, device, edge flags, source and flags all 0,
		// and a precision of 1.
		return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}
}
