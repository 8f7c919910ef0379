/*
 * Configures the rendering system for a 1280 by 720 default screen with screenFitHighAndWidth
 * enabled, and on pause only prints the average frame rate through DevTools.
 */
package com.welvimex.duckball.grafic_system;

import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.grafik_system_2D.RendereringSystem;

public class VolleyRenderingEngine extends RendereringSystem {

	@Override
	protected void setScreenParameters() {
		screenFitHighAndWidth = true;
		mDefaultWidth = 1280;
		mDefaultHeight = 720;
	}

	@Override
	public void pause() {
		DevTools.println("VolleyRenderingEngine - pause() - avgFPS: " + avgFps);
	}
}
