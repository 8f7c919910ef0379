/*
 * Turns each texture path, in order, into a StaticGameObject child wrapped in a one-element array;
 * a null array leaves the list empty.
 */
package com.welvimex.gamedev.framework.game_system;

public abstract class StaticCompositionGameObject extends CompositionGameObject {

	public StaticCompositionGameObject(String[] texturePaths) {
		super();
		if (texturePaths != null) {
			for (int i=0; i<texturePaths.length; i++) {
				String[] txtPath = new String[1];
				txtPath[0] = texturePaths[i];
				StaticGameObject staticGameObject = new StaticGameObject(txtPath);
				mObjects.add(staticGameObject);
			}
		}
	}
}
