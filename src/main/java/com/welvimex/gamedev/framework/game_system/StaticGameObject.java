package com.welvimex.gamedev.framework.game_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.grafik_system_2D.StaticGraphicObject;

/**
 * This class should be instantiated and added to game entities or game view.
 * 
 */
public class StaticGameObject extends AbstractGameObject {

	public StaticGameObject(String[] textPath) {
		// The array must have at least one element, otherwise createGraphicObject throws.
		super(textPath);		
	}

	@Override
	public void update(double overallTime, double dt) {

	}
	
	/**
	 * Creates the graphic presentation of the static game component from the first texture path.
	 */
	@Override
	protected AbstractGraphicObject createGraphicObject() {
		// Called during super construction and uses only the first path.
		if (mTexturePaths[0] == null) {
			throw new NullPointerException("no texture path assigned");
		} else {
			return new StaticGraphicObject(this, mTexturePaths[0]);
		}
	}
	
	@Override
	public String toString() {
		return "StaticGameObject(" + this.mTexturePaths[0] + ")";
	}
}
