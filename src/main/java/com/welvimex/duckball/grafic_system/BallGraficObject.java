/*
 * Draws the ball with one texture and a single IdleLeftAnimation, whose only frame shows texture
 * index 0, the ball image here. update casts the bound game object to Ball, so it must be one, and
 * places the image by offsetting the ball's position by its radius.
 */
package com.welvimex.duckball.grafic_system;

import com.welvimex.duckball.game_system.Ball;
import com.welvimex.duckball.grafic_system.animations.IdleLeftAnimation;
import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

public class BallGraficObject extends AbstractGraphicObject {

	public BallGraficObject(AbstractGameObject gameComponent) {
		super(gameComponent);
	}

	@Override
	protected String[] setTexturePaths() {
		DevTools.malloc("BallGraficObject - String[1]");
		return new String[] { "ball/ball.png" };
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		AbstractAnimation[] animationArray = new AbstractAnimation[1];
		DevTools.malloc("BallGraficObject - AbstractAnimation[1]");
		animationArray[0] = new IdleLeftAnimation();
		DevTools.malloc("BallGraficObject - IdleAnimation");
		return animationArray;
	}

	@Override
	public void update() {
		Ball ball = (Ball) mGameObject;
		// Subtracting BALL_RADIUS on both axes treats the ball's position as its centre and turns
		// it into the image's drawing corner; with a radius of 30, a centre at (640, 300) draws
		// from (610, 270).
		positionX = ball.mPositionX - Ball.BALL_RADIUS;
		positionY = ball.mPositionY - Ball.BALL_RADIUS;
	}

	@Override
	public String toString() {
		return "Ball Grafic Object";
	}

}
