/*
 * Single-frame animation at index 0 for still graphics; the length constructor passes a frame
 * count on to the base class.
 */
package com.welvimex.gamedev.framework.grafik_system_2D;

public class StaticAnimation extends AbstractAnimation {

	public StaticAnimation() {
		super();
	}
	
	public StaticAnimation(int length) {
		super(length);
	}

	@Override
	protected AnimationFrame[] setAnimationFrames() {
		AnimationFrame[] animationArray = {
			new AnimationFrame(0,-1.0f),	
			
		};
		return animationArray;
	}

}
