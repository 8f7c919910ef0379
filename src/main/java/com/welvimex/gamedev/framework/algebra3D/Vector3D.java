/*
 * Holds three private float components that only the constructor assigns.
 */
package com.welvimex.gamedev.framework.algebra3D;

public class Vector3D {
	private float x = 0f;
	private float y = 0f;
	private float z = 0f;
	
	public Vector3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
