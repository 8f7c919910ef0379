/*
 * Plays the left jump frames, texture indices 17 to 19 of PlayerGraficObject's list, then repeats
 * 19 in a fourth frame with -1 as second argument; PlayerGraficObject goes straight to that fourth
 * frame, index 3, when the player turns left mid-air.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class JumpLeftAnimation extends AbstractAnimation {

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		AnimationFrame[] animationArray  = new AnimationFrame[4];
		animationArray[0] = new AnimationFrame(17);
		animationArray[1] = new AnimationFrame(18);
		animationArray[2] = new AnimationFrame(19);
		animationArray[3] = new AnimationFrame(19, -1);
		return animationArray;
	}

}
