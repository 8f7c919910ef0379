/*
 * Holds both background images as separate frames, frame 0 showing texture 0 and frame 1 texture
 * 1, each with -1 as second argument; BackgroundGraficObject picks one by setting the current
 * frame.
 */
package com.welvimex.duckball.grafic_system.animations;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AnimationFrame;

public class BackgroundStaticAnimation extends AbstractAnimation {

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		AnimationFrame[] animationArray  = new AnimationFrame[2];
		animationArray[0] = new AnimationFrame(0, -1);
		animationArray[1] = new AnimationFrame(1, -1);
		return animationArray;
	}

}
