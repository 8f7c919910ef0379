/*
 * Lays four static textures out as a two-by-two grid: the first at the origin, the second 1024 to
 * the right, the third 512 below, and the fourth at both offsets.
 */
package com.welvimex.gamedev.framework.game_system;

public class StaticBackground_1280x720 extends StaticCompositionGameObject{

	public StaticBackground_1280x720(String[] texturePaths) {
		super(texturePaths);
		
		// check the parameters
		if (mObjects.size() != 4) {
			// A null path array leaves mObjects empty, so it fails this check with size zero.
			throw new IllegalArgumentException("ther should be 4 texture paths, but there are: "+mObjects.size());
		}
		for (int i=0; i<mObjects.size(); i++) {
			if (mObjects.get(i) == null) {
				throw new NullPointerException("no grafic object available");
			}
		}
		
		mObjects.get(0).mPositionX = 0;
		mObjects.get(0).mPositionY = 0;
		
		mObjects.get(1).mPositionX = mObjects.get(0).mPositionX+1024;
		mObjects.get(1).mPositionY = 0;
		
		mObjects.get(2).mPositionX = 0;
		mObjects.get(2).mPositionY = mObjects.get(0).mPositionY+512;
		
		mObjects.get(3).mPositionX = mObjects.get(0).mPositionX+1024;
		mObjects.get(3).mPositionY = mObjects.get(0).mPositionY+512;
	}

	@Override
	protected void adjustGraphics() {
		
	}
}
