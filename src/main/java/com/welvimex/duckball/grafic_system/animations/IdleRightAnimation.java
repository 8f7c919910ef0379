/*
 * Single-frame animation showing texture index 1, duck-idle-r.png in PlayerGraficObject's list,
 * with -1 as second argument, like the last frame of the jump animations.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class IdleRightAnimation extends AbstractAnimation {

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		AnimationFrame[] animationArray  = new AnimationFrame[1];
		animationArray[0] = new AnimationFrame(1, -1);
		return animationArray;
	}

}
