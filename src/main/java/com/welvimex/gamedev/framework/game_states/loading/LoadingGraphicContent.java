/*
 * Graphic content built on an asset manager that preloads no graphic objects, because its preload
 * hook returns null instead of a list.
 */
package com.welvimex.gamedev.framework.game_states.loading;

import android.content.res.AssetManager;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.grafik_system_2D.GraphicContent;

import java.util.ArrayList;

public class LoadingGraphicContent extends GraphicContent{

	public LoadingGraphicContent(AssetManager asset) {
		super(asset);
	}

	@Override
	protected ArrayList<AbstractGraphicObject> preloadGraphicObjects() {
		return null;
	}
}
