/*
 * Draws the game's background from two texture images, choosing between them once, when the
 * animation set is built. setAnimations wraps both images in one BackgroundStaticAnimation. It
 * selects frame 0 when the bound game object has gameComponentID 0, and frame 1 otherwise. update
 * then copies the bound object's position on each call.
 */
package com.welvimex.duckball.grafic_system;

import com.welvimex.duckball.grafic_system.animations.BackgroundStaticAnimation;
import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

public class BackgroundGraficObject extends AbstractGraphicObject {

	public BackgroundGraficObject(AbstractGameObject gameComponent) {
		super(gameComponent);
	}

	@Override
	protected String[] setTexturePaths() {
		DevTools.malloc("VolleyGameEntityFactory - String[2]");
		return new String[] { "testGrafics/blobb/bg_c1.png", "testGrafics/blobb/bg_c2.png" };
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		AbstractAnimation[] animationArray = new AbstractAnimation[1];

		DevTools.malloc("BackgroundGraficObject - AbstractAnimation[1]");
		animationArray[0] = new BackgroundStaticAnimation();
		DevTools.malloc("BackgroundGraficObject - BackgroundStaticAnimation");

		// A null game object, as in the instance VolleyGraphicContent preloads, takes the else
		// branch and gets frame 1.
		if (mGameObject != null && mGameObject.gameComponentID == 0)
			animationArray[0].setCurrentAnimationFrame(0);
		else
			animationArray[0].setCurrentAnimationFrame(1);

		return animationArray;
	}

	@Override
	public void update() {
		// Reads mGameObject without a null check, so update needs a bound game object.
		positionX = mGameObject.mPositionX;
		positionY = mGameObject.mPositionY;
	}

	@Override
	public String toString() {
		return "Background Grafic Object";
	}

}
