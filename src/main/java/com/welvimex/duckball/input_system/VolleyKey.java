/*
 * A touch button whose look follows its touch state: each update shows texture 0 while the key is
 * untouched and texture 1 while it is touched. texturePaths must therefore list the idle image
 * first and the pressed image second.
 */
package com.welvimex.duckball.input_system;

import com.welvimex.gamedev.framework.grafik_system_2D.StaticMultiTextureGraphicObject;
import com.welvimex.gamedev.framework.input_system.MultiGraphicTouchButton;

public class VolleyKey extends MultiGraphicTouchButton
{
	// ---------------------------------------------------------------------------------------------
	private StaticMultiTextureGraphicObject graphicObject;

	// ---------------------------------------------------------------------------------------------
	public VolleyKey(int width, int height, float xPos, float yPos, String[] texturePaths)
	{
		super(width, height, xPos, yPos, texturePaths);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public void update(double overallTime, double dt)
	{
		// The graphic object is fetched on the first update and then kept. It must exist by then
		// and be a StaticMultiTextureGraphicObject, or the cast or the texture write throws.
		if (graphicObject == null)
		{
			graphicObject = (StaticMultiTextureGraphicObject) getGraphicObject();
		}
		if (isTouched == false)
		{
			graphicObject.currentTexture = 0;
		} else
		{
			graphicObject.currentTexture = 1;
		}
	}
	// ---------------------------------------------------------------------------------------------
}
