/*
 * Looping right-walk animation over PlayerGraficObject's texture indices 8 to 13, with
 * isLoopAnimation set in the constructor.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class MoveRightAnimation extends AbstractAnimation {

	public MoveRightAnimation() {
		isLoopAnimation = true;
	}

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		// The nine frames run from 8 to 13, back through 12 and 11, and end on 8, the frame the
		// sequence starts from, so when it loops texture 8 appears twice in a row.
		AnimationFrame[] animationArray  = new AnimationFrame[9];
		animationArray[0] = new AnimationFrame(8);
		animationArray[1] = new AnimationFrame(9);
		animationArray[2] = new AnimationFrame(10);
		animationArray[3] = new AnimationFrame(11);
		animationArray[4] = new AnimationFrame(12);
		animationArray[5] = new AnimationFrame(13);
		animationArray[6] = new AnimationFrame(12);
		animationArray[7] = new AnimationFrame(11);
		animationArray[8] = new AnimationFrame(8);
		return animationArray;
	}

}
