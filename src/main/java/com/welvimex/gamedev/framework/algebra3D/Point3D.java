/*
 * Holds a mutable 3D point as three public floats, p0, p1 and p2, filled by the constructor or by
 * set.
 */
package com.welvimex.gamedev.framework.algebra3D;

public class Point3D {
	public float p0 = 0f;
	public float p1 = 0f;
	public float p2 = 0f;
	
	public Point3D() {
		p0 = 0f;
		p1 = 0f;
		p2 = 0f;
	}
	
	public Point3D(float x, float y, float z) {
		p0 = x;
		p1 = y;
		p2 = z;
	}
	
	public void set(float x, float y, float z) {
		p0 = x;
		p1 = y;
		p2 = z;
	}
}
