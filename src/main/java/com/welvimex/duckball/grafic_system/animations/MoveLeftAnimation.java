/*
 * Looping left-walk animation over PlayerGraficObject's texture indices 2 to 7, with
 * isLoopAnimation set in the constructor.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class MoveLeftAnimation extends AbstractAnimation {

	public MoveLeftAnimation() {
		isLoopAnimation = true;
	}

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		// The nine frames run from 2 to 7, back through 6 and 5, and end on 2, the frame the
		// sequence starts from, so when it loops texture 2 appears twice in a row.
		AnimationFrame[] animationArray = new AnimationFrame[9];
		animationArray[0] = new AnimationFrame(2);
		animationArray[1] = new AnimationFrame(3);
		animationArray[2] = new AnimationFrame(4);
		animationArray[3] = new AnimationFrame(5);
		animationArray[4] = new AnimationFrame(6);
		animationArray[5] = new AnimationFrame(7);
		animationArray[6] = new AnimationFrame(6);
		animationArray[7] = new AnimationFrame(5);
		animationArray[8] = new AnimationFrame(2);
		return animationArray;
	}

}
