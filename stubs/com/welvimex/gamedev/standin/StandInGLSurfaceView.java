// Stand-in (stubs/): Android's GL thread, for Robolectric runs only.
package com.welvimex.gamedev.standin;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for Android's GL thread (Robolectric shadow of GLSurfaceView): setRenderer starts a
 * thread that gives the renderer a {@link GLDevice}, calls onSurfaceCreated, onSurfaceChanged with
 * 1280x720, then onDrawFrame about every 16 ms. onPause stops the frames, onResume starts them
 * again.
 */
@Implements(GLSurfaceView.class)
public class StandInGLSurfaceView extends ShadowGLSurfaceView
{
	// ---------------------------------------------------------------------------------------------
	private static volatile GLDevice sCurrentDevice;
	private GLThread                 mGLThread;

	// ---------------------------------------------------------------------------------------------
	/**
	 * @return the device of the GL thread started last
	 */
	public static GLDevice getCurrentDevice()
	{
		return sCurrentDevice;
	}

	// ---------------------------------------------------------------------------------------------
	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer)
	{
		// A second call starts another thread and leaves the first running, where GLSurfaceView
		// throws IllegalStateException.
		mGLThread = new GLThread(renderer);
		sCurrentDevice = mGLThread.mDevice;
		mGLThread.start();
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	@Implementation
	protected void onPause()
	{
		if (mGLThread != null)
		{
			mGLThread.setPaused(true);
		}
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	@Implementation
	protected void onResume()
	{
		if (mGLThread != null)
		{
			mGLThread.setPaused(false);
		}
	}

	// ---------------------------------------------------------------------------------------------
	static class GLThread extends Thread
	{
		final GLDevice                      mDevice = new GLDevice();
		private final GLSurfaceView.Renderer mRenderer;
		private boolean                     mPaused;

		GLThread(GLSurfaceView.Renderer renderer)
		{
			mRenderer = renderer;
			setName("GLThread stand-in");
			setDaemon(true);
		}

		synchronized void setPaused(boolean paused)
		{
			mPaused = paused;
			notifyAll();
		}

		private synchronized void waitWhilePaused() throws InterruptedException
		{
			while (mPaused)
			{
				wait();
			}
		}

		@Override
		public void run()
		{
			// The EGLConfig given is null, unlike Android's.
			mRenderer.onSurfaceCreated(mDevice.gl, null);
			mRenderer.onSurfaceChanged(mDevice.gl, GLDevice.SCREEN_WIDTH, GLDevice.SCREEN_HEIGHT);
			try
			{
				while (true)
				{
					waitWhilePaused();
					mRenderer.onDrawFrame(mDevice.gl);
					mDevice.swapBuffers();
					Thread.sleep(16);
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}
	// ---------------------------------------------------------------------------------------------
}
