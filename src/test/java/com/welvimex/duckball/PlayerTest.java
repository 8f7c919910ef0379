/*
 * Steps a lone Player or Cloud in 1 ms game updates, each followed by its graphic object's update,
 * as rendering would do. The checks cover the duck's horizontal bounds, the height of a held jump
 * and the fall after an early release, and the animation frame shown for each state. Cloud drift
 * is also checked. The current frame is read from the graphic object's private currentAnimation
 * field.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;

import com.welvimex.duckball.game_system.Cloud;
import com.welvimex.duckball.game_system.Player;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ducks move, jump, stay on their half and show the animation of what they do; clouds drift.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest
{
	/**
	 * Radius of the duck's head sphere; the border checks add it to or subtract it from the
	 * sphere's centre.
	 */
	private static final float R = Player.DUCK_UPPER_SPHERE_RADIUS;

	@Test
	public void eachDuckStaysOnItsHalfAndFacesTheWayItMoves()
	{
		Player left = duck(3, false, 500);
		left.startMoveRight();
		// One second moving right from x 500 is enough to reach the border before the net.
		step(left, 1000);
		assertTrue(left.lookingToTheRight);
		assertTrue(left.runningAgainstWall);
		// The left duck's head stops at the net's left face at 635, within 1 unit.
		assertEquals(635, left.getUpperSphereOriginX() + R, 1);
		left.startMoveLeft();
		step(left, 2000);
		assertFalse(left.lookingToTheRight);
		// Two seconds moving left take it to the left wall at 0.
		assertEquals(0, left.getUpperSphereOriginX() - R, 1);

		Player right = duck(4, true, 800);
		// The right duck starts facing left, toward the net.
		assertFalse(right.lookingToTheRight);
		right.startMoveLeft();
		step(right, 1000);
		// The right duck's head stops at the net's right face at 645, then at the right wall at
		// 1280.
		assertEquals(645, right.getUpperSphereOriginX() - R, 1);
		right.startMoveRight();
		step(right, 2000);
		assertEquals(1280, right.getUpperSphereOriginX() + R, 1);
	}

	@Test
	public void heldJumpRisesAndLandsOnThePlaneAndAnEarlyReleaseFallsSooner()
	{
		Player duck = duck(3, false, 300);
		duck.startJump();
		float peak = 0;
		// Runs at most 2 s and stops at the first step where the duck falls, keeping the highest y
		// seen.
		for (int i = 0; i < 2000 && duck.mVelocityY >= 0; i++)
		{
			step(duck, 1);
			peak = Math.max(peak, duck.mPositionY);
		}
		// A jump held to its top rises about 265 units above the plane, within 5.
		assertEquals(Player.PLAYER_MOVMENT_PLANE + 265, peak, 5);
		duck.stopJump();
		step(duck, 2000);
		// The landing ends exactly on the plane with no vertical speed left.
		assertEquals(Player.PLAYER_MOVMENT_PLANE, duck.mPositionY, 0);
		assertEquals(0, duck.mVelocityY, 0);

		duck.startJump();
		step(duck, 50);
		duck.stopJump();
		// Released after 50 ms, the duck is already falling one step later.
		step(duck, 1);
		assertTrue(duck.mVelocityY < 0);
		float early = duck.mPositionY;
		step(duck, 2000);
		// The release came low, under 60 units above the plane.
		assertTrue(early < Player.PLAYER_MOVMENT_PLANE + 60);
		assertEquals(Player.PLAYER_MOVMENT_PLANE, duck.mPositionY, 0);
	}

	@Test
	public void duckShowsIdleMoveAndJumpFramesPerDirection()
	{
		Player duck = duck(3, false, 300);
		AbstractGraphicObject graphic = duck.getGraphicObject();
		step(duck, 1);
		assertEquals(1, frame(graphic)); // idle, facing right

		duck.startMoveLeft();
		step(duck, 10);
		int frame = frame(graphic);
		// Frames 2 to 7 are the walk to the left.
		assertTrue(frame >= 2 && frame <= 7); // walking left
		duck.stopMove();
		step(duck, 1);
		assertEquals(0, frame(graphic)); // idle, facing left

		duck.startJump();
		step(duck, 10);
		frame = frame(graphic);
		assertTrue(frame >= 17 && frame <= 19); // jumping left
		// turning in the air shows the held last frame of the jump to the right
		duck.startMoveRight();
		step(duck, 1);
		// After the turn the frame shown is 16.
		assertEquals(16, frame(graphic));
	}

	@Test
	public void cloudsBrakeAtTheEdgesAndDriftBack()
	{
		Cloud cloud = new Cloud(new String[] { "clouds/cloud-1.png" });
		cloud.mPositionX = 0;
		// Moving left at 20 units/s from x 0 toward the left edge.
		cloud.mVelocityX = -20;
		float leftmost = drift(cloud, true);
		assertTrue(cloud.mVelocityX > 0);
		// The cloud braked and turned before passing 110 units beyond the edge.
		assertTrue(leftmost > -110);

		cloud.mPositionX = 1200;
		cloud.mVelocityX = 20;
		float rightmost = drift(cloud, false);
		assertTrue(cloud.mVelocityX < 0);
		// On the right side it turned before x 1300.
		assertTrue(rightmost < 1300);
	}

	private static float drift(Cloud cloud, boolean left)
	{
		float furthest = cloud.mPositionX;
		// 15000 steps of 1 ms, so 15 s of drift, tracking the furthest x toward the chosen side.
		for (int i = 0; i < 15000; i++)
		{
			cloud.update(0, 0.001);
			furthest = left ? Math.min(furthest, cloud.mPositionX) : Math.max(furthest, cloud.mPositionX);
		}
		return furthest;
	}

	private static Player duck(int id, boolean rightPlayer, float x)
	{
		Player duck = new Player(id, rightPlayer);
		duck.mPositionX = x;
		duck.mPositionY = Player.PLAYER_MOVMENT_PLANE;
		return duck;
	}

	/** Game steps of 1 ms, each followed by the graphic object's update, as when rendering. */
	private static void step(AbstractGameObject object, int steps)
	{
		for (int i = 0; i < steps; i++)
		{
			object.update(0, 0.001);
			// The graphic object is updated after the game step, so its animation follows the new
			// state.
			object.getGraphicObject().update();
		}
	}

	private static int frame(AbstractGraphicObject graphic)
	{
		AbstractAnimation animation = ReflectionHelpers.getField(graphic, "currentAnimation");
		return animation.getCurrentAnimationFrame();
	}
}
