/*
 * Single-frame animation showing texture index 0, which is duck-idle-l.png in PlayerGraficObject
 * and the ball image in BallGraficObject, with -1 as second argument.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class IdleLeftAnimation extends AbstractAnimation {

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		AnimationFrame[] animationArray  = new AnimationFrame[1];
		animationArray[0] = new AnimationFrame(0, -1);
		return animationArray;
	}

}
