/*
 * Holds an object's previous position and velocity; it updates nothing, has no graphic object, and
 * gets no nested container of its own.
 */
package com.welvimex.gamedev.framework.game_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

public class GameObjectContainer extends AbstractGameObject {
	
	public GameObjectContainer(int gameComponentID) {
		super(gameComponentID);
	}
	
	@Override
	public void update(double overallTime, double dt) {

	}

	@Override
	public AbstractGraphicObject createGraphicObject() {
		return null;
	}
}
