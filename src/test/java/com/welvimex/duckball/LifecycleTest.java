/*
 * Runs DuckBall through GameRun and drives it as Android would. Pausing must hold both frames and
 * the static game time still, and resuming must restart both. A back key press, down then up, must
 * finish the activity.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pause, resume and back, as Android calls them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest
{
	private GameRun mRun;

	@Before
	public void setUp() throws Exception
	{
		mRun = new GameRun();
	}

	@After
	public void tearDown()
	{
		mRun.close();
	}

	@Test
	public void pauseStopsFramesAndGameTimeAndResumeGoesOn() throws Exception
	{
		// After pausing, 100 ms pass so a frame already in flight can finish before the counts are
		// taken.
		mRun.controller.pause();
		Thread.sleep(100);
		int frames = mRun.device.getFrames();
		double time = AbstractGameSystem.overallTime;
		// For 300 ms neither the frame count nor game time may move.
		Thread.sleep(300);
		assertEquals(frames, mRun.device.getFrames());
		assertEquals(time, AbstractGameSystem.overallTime, 0);

		mRun.controller.resume();
		// Resuming must bring 10 new frames within 5 s and advance game time.
		assertTrue(mRun.device.awaitFrames(frames + 10, 5000));
		assertTrue(AbstractGameSystem.overallTime > time);
	}

	@Test
	public void backKeyFinishesTheActivity()
	{
		assertFalse(mRun.activity.isFinishing());
		// The key goes down and then up, as a real press is dispatched; only after the pair is the
		// activity expected to be finishing.
		mRun.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mRun.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(mRun.activity.isFinishing());
	}
}
