package com.welvimex.duckball.game_system;

/**
 * Plane vector helpers.
 */
public class Vector {

	/**
	 * @return the distance between the points (x1, y1) and (x2, y2)
	 */
	public static float getLength(float x1, float y1, float x2, float y2)
	{
		// Squares keep the sum non-negative; equal points give 0.
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
}
