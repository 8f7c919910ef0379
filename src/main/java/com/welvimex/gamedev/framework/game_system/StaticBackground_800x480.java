package com.welvimex.gamedev.framework.game_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

/**
 * Background made of three static textures placed side by side.
 * The first texture is placed at x=-16, the second one 512px to its right and the third
 * one 255px to the right of the second one; y coordinate is set to 0 for all of them.
 *
 */
public class StaticBackground_800x480 extends StaticCompositionGameObject{
	
	/**
	 * @param texturePaths - specify exactly 3 paths to images, in order from left to right.
	 */
	public StaticBackground_800x480(String[] texturePaths) {
		super(texturePaths);
		
		// check the parameters
		if (mObjects.size() != 3) {
			throw new IllegalArgumentException("ther should be 3 texture paths, but there are: "+mObjects.size());
		}
		for (int i=0; i<mObjects.size(); i++) {
			if (mObjects.get(i) == null) {
				throw new NullPointerException("no grafic object available");
			}
		}
		
		// The first tile starts at x=-16, 16 px left of the screen edge.
		mObjects.get(0).mPositionX = - 16;
		mObjects.get(0).mPositionY = 0;
		
		// The second tile is at x=496.
		mObjects.get(1).mPositionX = mObjects.get(0).mPositionX + 512 + 0;
		mObjects.get(1).mPositionY = 0;
		
		// The third tile is at x=751, overlapping by one pixel.
		mObjects.get(2).mPositionX = mObjects.get(1).mPositionX + 256 - 1;
		mObjects.get(2).mPositionY = 0;
	}

	/**
	 * Queries the rendering position and width of the first two objects.
	 */
	@Override
	protected void adjustGraphics() {
		AbstractGameObject obj1 = mObjects.get(0);
		AbstractGameObject obj2 = mObjects.get(1);
		AbstractGraphicObject graphicsObj1 = obj1.getGraphicObject();
		AbstractGraphicObject graphicsObj2 = obj2.getGraphicObject();
		// The results are discarded; the calls only force the values to be computed.
		graphicsObj1.getRenderingPositionX();
		graphicsObj1.getRenderingWidth();
		graphicsObj2.getRenderingPositionX();
	}	
}
