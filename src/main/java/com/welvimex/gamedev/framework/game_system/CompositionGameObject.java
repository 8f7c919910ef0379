package com.welvimex.gamedev.framework.game_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

import java.util.ArrayList;

/**
 * Game object made of child objects, updated in list order.
 */
public abstract class CompositionGameObject extends AbstractGameObject{

	protected ArrayList<AbstractGameObject> mObjects;
	private boolean graphicsAdjusted = false;

	public CompositionGameObject() {
		mObjects = new ArrayList<AbstractGameObject>();
	}
	
	/**
	 * Called once, on the first update, after the graphic objects of all subobjects have been updated.
	 */
	protected abstract void adjustGraphics();

	@Override
	public void update(double overallTime, double dt) {
		// On the first update every child graphic is updated before adjustGraphics so rendering
		// sizes are available.
		if (graphicsAdjusted == false) {
			for (int i=0; i<mObjects.size(); i++) {
				AbstractGameObject obj = mObjects.get(i);
				// Null children and children without a graphic object, such as containers, are skipped.
				AbstractGraphicObject gob = obj != null ? obj.getGraphicObject() : null;
				if (gob != null) {
					gob.update();
				}
			}
			adjustGraphics();
			graphicsAdjusted = true;
		}
		for (int i=0; i<mObjects.size(); i++) {
			AbstractGameObject gob = mObjects.get(i);
			// Null children are skipped, as in the first-update pass.
			if (gob != null) {
				gob.update(overallTime, dt);
			}
		}
	}
	
	@Override
	public AbstractGraphicObject createGraphicObject() {
		return null;
	}
	
	public ArrayList<AbstractGameObject> getGameObjects() {
		return mObjects;
	}
}
