// Stand-in (stubs/): the host start of DuckBall under Robolectric, not a test.
package com.welvimex.gamedev.standin;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welvimex.duckball.DuckBall;
import com.welvimex.duckball.grafic_system.BallGraficObject;
import com.welvimex.duckball.grafic_system.PlayerGraficObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The start under the host stand-in, not a test: Robolectric builds the DuckBall activity as
 * Android would, the GL stand-in draws its frames, your duck steps left and serves (JUMP held for a moment), and
 * after a few seconds the screen is saved to target/duckball-screen.png and described.
 * Run: mvn -q test -Dtest=DuckBallHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuckBallHost
{
	// ---------------------------------------------------------------------------------------------
	@Test
	public void play() throws Exception
	{
		ActivityController<DuckBall> controller = Robolectric.buildActivity(DuckBall.class).setup();
		DuckBall activity = controller.get();
		GLDevice device = StandInGLSurfaceView.getCurrentDevice();
		Thread.sleep(1000);
		// fingers on the LEFT key, then on the JUMP key, at screen pixels (origin top-left)
		long down = SystemClock.uptimeMillis();
		activity.onTouch(null, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 105, 610, 0));
		activity.onTouch(null, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 105, 610, 0));
		down = SystemClock.uptimeMillis();
		activity.onTouch(null, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1120, 610, 0));
		Thread.sleep(300);
		activity.onTouch(null, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1120, 610, 0));
		Thread.sleep(3000);
		controller.pause();
		Thread.sleep(100);

		Bitmap screen = device.getScreen();
		FileOutputStream out = new FileOutputStream("target/duckball-screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		System.out.println("DuckBall: " + device.getFrames() + " frames drawn at " + screen.getWidth() + "x" + screen.getHeight()
				+ ", screen saved to target/duckball-screen.png");
		ArrayList<AbstractGraphicObject> shown = activity.getRenderingSystem().getGraphicContent().mGraficObjects;
		int duck = 0;
		for (int i = 0; i < shown.size(); i++)
		{
			AbstractGraphicObject object = shown.get(i);
			float x = object.getRenderingPositionX();
			float y = object.getRenderingPositionY();
			if (object instanceof PlayerGraficObject)
			{
				System.out.printf("duck %d (%s): feet at x %.1f, y %.1f%n", duck, duck == 0 ? "you" : "computer", x + object.getWidth() / 2, y);
				duck++;
			}
			else if (object instanceof BallGraficObject)
			{
				System.out.printf("ball: centre at x %.1f, y %.1f%n", x + 50, y + 50);
			}
		}
		System.out.println(shown.size() + " objects drawn (background tiles, clouds, net, ducks, ball, keys)");
	}
	// ---------------------------------------------------------------------------------------------
}
