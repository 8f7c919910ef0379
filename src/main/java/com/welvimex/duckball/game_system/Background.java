/*
 * Static backdrop object: update does nothing, so its only role is to give the framework a
 * BackgroundGraficObject that draws it and links back to this object.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.duckball.grafic_system.BackgroundGraficObject;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

public class Background extends AbstractGameObject {

	
	public Background(int id) {
		super(id);
	}

	@Override
	public void update(double overallTime, double dt) {}

	@Override
	public String toString()
	{
		return "Background";
	}

	@Override
	protected AbstractGraphicObject createGraphicObject() {
		return new BackgroundGraficObject(this);
	}
}
