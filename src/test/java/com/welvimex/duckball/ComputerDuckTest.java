/*
 * Serves in the running game and waits for the ball to pass the net's right face at 645. It then
 * polls until the computer duck has hit the ball, and on every sample asserts that the left edge
 * of the duck's head sphere stays right of 644. It finally checks that the duck moved more than 20
 * units from where it started.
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
 * The computer duck (player 1) plays the right half.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComputerDuckTest
{
	@Test
	public void computerDuckGoesWhereTheBallComesDownOnItsHalfAndPlaysIt() throws Exception
	{
		GameRun run = new GameRun();
		try
		{
			Ball ball = run.game.ball;
			Player computer = run.game.players[1];
			assertTrue(computer.rightPlayer);
			float start = computer.mPositionX;
			run.serve();
			GameRun.waitUntil(() -> ball.mPositionX > 645, 5000);
			GameRun.waitUntil(() -> {
				// Asserting inside the condition checks every sample before the hit, not only the
				// last one.
				assertTrue(computer.getUpperSphereOriginX() - Player.DUCK_UPPER_SPHERE_RADIUS > 644);
				return computer.ballHits > 0;
			}, 10000);
			assertTrue(Math.abs(computer.mPositionX - start) > 20);
		}
		finally
		{
			run.close();
		}
	}
}
