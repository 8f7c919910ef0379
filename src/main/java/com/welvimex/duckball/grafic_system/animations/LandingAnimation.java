/*
 * Three frames show texture indices 7, 6 and 8 in that order, each built with 0.003f as second
 * argument rather than the -1 or single-argument forms the other animations use.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class LandingAnimation extends AbstractAnimation {

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		AnimationFrame[] animationArray  = new AnimationFrame[3];
		animationArray[0] = new AnimationFrame(7, 0.003f);
		animationArray[1] = new AnimationFrame(6, 0.003f);
		animationArray[2] = new AnimationFrame(8, 0.003f);
		return animationArray;
	}

}
