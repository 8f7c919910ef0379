/*
 * Touch button drawn with several textures. It keeps the given paths and creates a
 * StaticMultiTextureGraphicObject over them, so the game can switch which texture is shown.
 */
package com.welvimex.gamedev.framework.input_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.grafik_system_2D.StaticMultiTextureGraphicObject;

public abstract class MultiGraphicTouchButton extends TouchButton {
	
	public MultiGraphicTouchButton(int aWidth, int aHeight, float aPositionX,
			float aPositionY, String[] aTextPath) {
		super( aWidth, aHeight, aPositionX,aPositionY,aTextPath);
		mTexturePaths = aTextPath;
	}
	
	@Override
	protected AbstractGraphicObject createGraphicObject() {
		return new StaticMultiTextureGraphicObject(this,mTexturePaths);
	}
}
