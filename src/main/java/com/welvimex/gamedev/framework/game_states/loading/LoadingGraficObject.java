/*
 * A graphic object bound to a game object through the base constructor, whose update does nothing
 * and which supplies neither animations nor texture paths, returning null for both.
 */
package com.welvimex.gamedev.framework.game_states.loading;

import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

public class LoadingGraficObject extends AbstractGraphicObject{

	public LoadingGraficObject(AbstractGameObject gameComponent) {
		super(gameComponent);
	}

	@Override
	public void update() {
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		return null;
	}

	@Override
	protected String[] setTexturePaths() {
		return null;
	}
}
