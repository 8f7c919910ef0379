/*
 * Draws a touch button with one arrow texture and a single StaticAnimation, making no
 * DevTools.malloc calls, unlike the other graphic objects here. update casts the bound game object
 * to TouchButton, so it must be one, and copies its position unchanged on each call.
 */
package com.welvimex.duckball.grafic_system;

import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.grafik_system_2D.StaticAnimation;
import com.welvimex.gamedev.framework.input_system.TouchButton;

public class SimpleButtonGraficObject extends AbstractGraphicObject {

	public SimpleButtonGraficObject(AbstractGameObject gameObject) {
		super(gameObject);
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		return new AbstractAnimation[] { new StaticAnimation() };
	}

	@Override
	protected String[] setTexturePaths() {
		return new String[] { "testGrafics/buttons/arrow-key-right.png" };
	}

	@Override
	public void update() {
		TouchButton btn = (TouchButton) mGameObject;
		positionX = btn.mPositionX;
		positionY = btn.mPositionY;
	}

	@Override
	public String toString() {
		return "SimpleButtonGraficObject";
	}

}
