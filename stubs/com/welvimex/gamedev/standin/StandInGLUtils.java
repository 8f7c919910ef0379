// Stand-in (stubs/): GLUtils' texture upload, for Robolectric runs only.
package com.welvimex.gamedev.standin;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for GLUtils' texture upload (Robolectric shadow): texImage2D keeps the bitmap for the
 * texture bound on the calling GL thread's {@link GLDevice}.
 */
@Implements(GLUtils.class)
public class StandInGLUtils
{
	// ---------------------------------------------------------------------------------------------
	@Implementation
	protected static void texImage2D(int target, int level, Bitmap bitmap, int border)
	{
		// Level and border are ignored; each call replaces the bound texture's bitmap.
		Thread thread = Thread.currentThread();
		if (thread instanceof StandInGLSurfaceView.GLThread)
		{
			((StandInGLSurfaceView.GLThread) thread).mDevice.texImage2D(bitmap);
		}
	}
	// ---------------------------------------------------------------------------------------------
}
