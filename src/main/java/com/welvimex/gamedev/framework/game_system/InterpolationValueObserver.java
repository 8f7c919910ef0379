/*
 * Receives alpha, the unused accumulator time divided by dt, after each frame.
 */
package com.welvimex.gamedev.framework.game_system;

public interface InterpolationValueObserver {
	
	public void update(double alpha);
}
