/*
 * Supplies the graphics content with one instance each of the background, ball, player and button
 * graphic objects, returned in that order from preloadGraphicObjects. Each is built with a null
 * game object, which for the background selects frame 1 in setAnimations.
 */
package com.welvimex.duckball.grafic_system;

import android.content.res.AssetManager;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.grafik_system_2D.GraphicContent;

import java.util.ArrayList;

public class VolleyGraphicContent extends GraphicContent {

	public VolleyGraphicContent(AssetManager asset) {
		super(asset);
	}

	@Override
	protected ArrayList<AbstractGraphicObject> preloadGraphicObjects() {
		ArrayList<AbstractGraphicObject> gob = new ArrayList<AbstractGraphicObject>();

		gob.add(new BackgroundGraficObject(null));
		gob.add(new BallGraficObject(null));
		gob.add(new PlayerGraficObject(null));
		gob.add(new SimpleButtonGraficObject(null));

		return gob;
	}

}
