// Stand-in (stubs/): the OpenGL ES 1.1 device, for Robolectric runs only.
package com.welvimex.gamedev.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Stand-in for the OpenGL ES 1.1 device under Robolectric (a device is not rebuilt here). Its
 * {@link #gl} implements GL10, GL11 and GL11Ext: textures get distinct names and keep the bitmap
 * that GLUtils.texImage2D uploads for the bound one, glClear clears a 1280x720 screen bitmap to the
 * clear colour and glDrawTexfOES draws the bound texture upright at GL window coordinates (origin
 * bottom-left). Every other call does nothing. The GL thread stand-in shows the drawn frame with
 * {@link #swapBuffers()}.
 */
public class GLDevice implements InvocationHandler
{
	// ---------------------------------------------------------------------------------------------
	public static final int             SCREEN_WIDTH  = 1280;
	public static final int             SCREEN_HEIGHT = 720;

	// ---------------------------------------------------------------------------------------------
	public final GL10                   gl;
	private final HashMap<Integer, Bitmap> mTextures = new HashMap<Integer, Bitmap>();
	private int                         mNextTextureName = 1;
	private int                         mBoundTexture;
	private int                         mClearColor;
	private Bitmap                      mBackBuffer;
	private Canvas                      mBackCanvas;
	private Bitmap                      mScreen;
	private int                         mFrames;

	// ---------------------------------------------------------------------------------------------
	public GLDevice()
	{
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);
		mBackBuffer = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		mBackCanvas = new Canvas(mBackBuffer);
		mScreen = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
	{
		String name = method.getName();
		if (name.equals("glGenTextures"))
		{
			int n = (Integer) args[0];
			int[] textures = (int[]) args[1];
			int offset = (Integer) args[2];
			for (int i = 0; i < n; i++)
			{
				// glDeleteTextures does nothing here, so names are never reused and their bitmaps
				// stay kept.
				textures[offset + i] = mNextTextureName++;
			}
		}
		else if (name.equals("glBindTexture"))
		{
			mBoundTexture = (Integer) args[1];
		}
		else if (name.equals("glClearColor"))
		{
			mClearColor = Color.argb(component(args[3]), component(args[0]), component(args[1]), component(args[2]));
		}
		else if (name.equals("glClear"))
		{
			// The mask is ignored and the colour is always cleared, unlike glClear, which clears
			// only the buffers it names.
			mBackBuffer.eraseColor(mClearColor);
		}
		else if (name.equals("glDrawTexfOES"))
		{
			drawTexture((Float) args[0], (Float) args[1], (Float) args[3], (Float) args[4]);
		}
		else if (name.equals("toString"))
		{
			return "GLDevice stand-in";
		}
		else if (name.equals("hashCode"))
		{
			return System.identityHashCode(proxy);
		}
		else if (name.equals("equals"))
		{
			return proxy == args[0];
		}
		// glGetError is GL_NO_ERROR (0), like every other call's default answer
		Class<?> type = method.getReturnType();
		if (type == int.class)
		{
			return 0;
		}
		if (type == boolean.class)
		{
			return false;
		}
		return null;
	}

	// ---------------------------------------------------------------------------------------------
	private static int component(Object value)
	{
		return Math.round((Float) value * 255);
	}

	// ---------------------------------------------------------------------------------------------
	private void drawTexture(float x, float y, float width, float height)
	{
		Bitmap texture = mTextures.get(mBoundTexture);
		if (texture != null)
		{
			// GL window coordinates have their origin bottom-left, the bitmap top-left
			RectF target = new RectF(x, SCREEN_HEIGHT - (y + height), x + width, SCREEN_HEIGHT - y);
			// The whole bitmap is drawn, ignoring the crop rectangle set with glTexParameteriv,
			// which the extension samples from.
			mBackCanvas.drawBitmap(texture, null, target, null);
		}
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Keeps a copy of the bitmap for the bound texture (the caller recycles its own).
	 */
	public void texImage2D(Bitmap bitmap)
	{
		mTextures.put(mBoundTexture, bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Shows the frame drawn since the last swap.
	 */
	public synchronized void swapBuffers()
	{
		Bitmap shown = mScreen;
		mScreen = mBackBuffer;
		mBackBuffer = shown;
		mBackCanvas = new Canvas(mBackBuffer);
		mFrames++;
		notifyAll();
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * @return a copy of the screen as last shown
	 */
	public synchronized Bitmap getScreen()
	{
		return mScreen.copy(Bitmap.Config.ARGB_8888, false);
	}

	// ---------------------------------------------------------------------------------------------
	public synchronized int getFrames()
	{
		return mFrames;
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Waits until the given number of frames has been shown, at most timeoutMillis.
	 *
	 * @return whether they were shown
	 */
	public synchronized boolean awaitFrames(int frames, long timeoutMillis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		while (mFrames < frames && System.currentTimeMillis() < end)
		{
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return mFrames >= frames;
	}
	// ---------------------------------------------------------------------------------------------
}
