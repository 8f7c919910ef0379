/*
 * Checks the ball's rules in two ways. One test drives the running game through GameRun's touch
 * keys and polls the shared ball from the test thread. The others build a detached Ball and
 * advance it with update in fixed 1 ms steps. Those tests keep their own game clock in mTime, so
 * rules that depend on time, such as the restart after a floor contact, see time pass without any
 * frames. servedBall and step are the two helpers every detached test goes through.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;

import com.welvimex.duckball.game_system.Ball;
import com.welvimex.duckball.game_system.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Ball rules: the serve in the running game, then the ball's contacts step by step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BallTest
{
	/**
	 * Fixed step of one millisecond, so 1000 steps are one second of game time.
	 */
	private static final double DT = 0.001;

	/**
	 * Game clock handed to update; JUnit makes a new instance per test, so it starts at zero in
	 * each test and only grows from there.
	 */
	private double mTime;

	@Test
	public void servedBallLeavesItsSpotAndTheRoundRestartsAfterThreeSecondsOnTheFloor() throws Exception
	{
		GameRun run = new GameRun();
		try
		{
			Ball ball = run.game.ball;
			assertTrue(ball.isHovering);
			run.serve();
			// The ball moving more than 20 units from the left serve spot shows that the serve
			// really launched it.
			GameRun.waitUntil(() -> Math.abs(ball.mPositionX - Ball.startPositionLeft) > 20, 3000);

			GameRun.waitUntil(() -> ball.bottomHit, 30000);
			// Wall-clock time taken right after the landing is seen; the 2500 ms check below
			// leaves margin for the 5 ms polling and frame timing.
			long landed = System.currentTimeMillis();
			GameRun.waitUntil(() -> ball.isHovering, 8000);
			assertTrue(System.currentTimeMillis() - landed > 2500);
			// A few more frames pass after hovering resumes, so the reset position is settled
			// before it is read.
			assertTrue(run.device.awaitFrames(run.device.getFrames() + 3, 2000));
			assertEquals(Ball.startPositionLeft, ball.mPositionX, 0);
			assertEquals(470, ball.mPositionY, 0);
			assertFalse(ball.bottomHit);
			// Your duck hit the ball in the serve, so zero here shows that the restart clears both
			// hit counters.
			assertEquals(0, run.game.players[0].ballHits);
			assertEquals(0, run.game.players[1].ballHits);
		}
		finally
		{
			run.close();
		}
	}

	@Test
	public void playerSpheresHitTheBallAwayFromTheirCentre()
	{
		// The ball starts still, 40 units left of the duck's x, which decides the direction it is
		// knocked.
		Ball ball = servedBall(300, 360, 0, 0);
		Player duck = new Player(3, false);
		duck.mPositionX = 340;
		duck.mPositionY = Player.PLAYER_MOVMENT_PLANE;
		ball.addPlayer(duck);
		// servedBall cleared hovering, so it is set again to show that a hit ends it.
		ball.isHovering = true;

		step(ball, 1);
		// the ball sits up and left of the head: it flies up and left, and hovers no more
		assertFalse(ball.isHovering);
		assertTrue(ball.mVelocityX < 0);
		assertTrue(ball.mVelocityY > 0);
		assertSame(duck, ball.lastHit);
		assertEquals(1, duck.ballHits);
	}

	@Test
	public void wallsAndNetFacesTurnTheBall()
	{
		// At 800 units/s for 100 steps the ball would travel 80 units, from 1200 to 1280, so the
		// right wall at 1280 must turn it.
		Ball ball = servedBall(1200, 400, 800, 0);
		step(ball, 100);
		assertTrue(ball.mVelocityX < 0);
		assertTrue(ball.mPositionX <= 1280 - Ball.BALL_RADIUS);

		// Mirror case: without the left wall at 0 the ball would travel 80 units, from 100 to 20.
		ball = servedBall(100, 400, -800, 0);
		step(ball, 100);
		assertTrue(ball.mVelocityX > 0);
		assertTrue(ball.mPositionX >= Ball.BALL_RADIUS);

		// below the net top the faces turn it back to the side it came from
		ball = servedBall(560, 350, 600, 0);
		// Going by these bounds, the net's left face is at 635 and its right face at 645.
		step(ball, 100);
		assertTrue(ball.mVelocityX < 0);
		assertTrue(ball.mPositionX <= 635 - Ball.BALL_RADIUS);

		ball = servedBall(720, 350, -600, 0);
		step(ball, 100);
		assertTrue(ball.mVelocityX > 0);
		assertTrue(ball.mPositionX >= 645 + Ball.BALL_RADIUS);
	}

	@Test
	public void netTopThrowsTheBallUp()
	{
		// x 650 lies right of the net's middle at 640, and the ball falls straight down onto the
		// net top.
		Ball ball = servedBall(650, 520, 0, -300);
		int step = 0;
		// Stops at the first step where the ball rises, or after 1000 steps (1 s), so a miss
		// cannot loop forever.
		while (ball.mVelocityY <= 0 && step++ < 1000)
		{
			step(ball, 1);
		}
		assertTrue(ball.mVelocityY > 0);
		assertTrue(ball.mPositionY > 443);
		// it rolls off to the side it was on
		assertTrue(ball.mVelocityX > 0);
	}

	@Test
	public void floorBouncesAreDampedUntilTheBallRestsAndUntouchable()
	{
		// At 90 units/s over the 2.5 s below, the ball drifts 225 units at most, to about x 525,
		// and stays on the left half.
		Ball ball = servedBall(300, 300, 90, 0);
		Player duck = new Player(3, false);
		// The duck is parked far off so it never meets the ball until it is moved under it.
		duck.mPositionX = -1000;
		ball.addPlayer(duck);
		int bounces = 0;
		float lastBounceSpeed = Float.MAX_VALUE;
		// 2500 steps are 2.5 s; a bounce is counted where the vertical speed turns from downward
		// to upward within one step.
		for (int i = 0; i < 2500; i++)
		{
			float before = ball.mVelocityY;
			step(ball, 1);
			if (before < 0 && ball.mVelocityY > 0)
			{
				bounces++;
				// Each bounce must leave the floor slower than the one before.
				assertTrue(ball.mVelocityY < lastBounceSpeed);
				lastBounceSpeed = ball.mVelocityY;
			}
		}
		// After MAX_BOTTOM_HITS + 1 bounces the ball stops dead, with both velocities exactly
		// zero.
		assertEquals(ball.MAX_BOTTOM_HITS + 1, bounces);
		assertTrue(ball.bottomHit);
		assertEquals(0, ball.mVelocityX, 0);
		assertEquals(0, ball.mVelocityY, 0);

		// a duck under a ball on the floor doesn't play it
		duck.mPositionX = ball.mPositionX;
		duck.mPositionY = Player.PLAYER_MOVMENT_PLANE;
		step(ball, 1);
		assertEquals(0, duck.ballHits);

		// 3 s after the first floor contact the round restarts at the left serve spot
		step(ball, 1000);
		assertTrue(ball.isHovering);
		assertTrue(ball.isTouchable);
		assertEquals(Ball.startPositionLeft, ball.mPositionX, 0);
		assertEquals(470, ball.mPositionY, 0);
	}

	/**
	 * Sets the ball's state directly and clears hovering, so the first update already moves it.
	 */
	private static Ball servedBall(float x, float y, float velocityX, float velocityY)
	{
		Ball ball = new Ball(2);
		ball.isHovering = false;
		ball.mPositionX = x;
		ball.mPositionY = y;
		ball.mVelocityX = velocityX;
		ball.mVelocityY = velocityY;
		return ball;
	}

	/**
	 * Each step passes the running clock and DT, then advances the clock.
	 */
	private void step(Ball ball, int steps)
	{
		for (int i = 0; i < steps; i++)
		{
			ball.update(mTime, DT);
			mTime += DT;
		}
	}
}
