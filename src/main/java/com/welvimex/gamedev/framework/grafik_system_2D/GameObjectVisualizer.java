package com.welvimex.gamedev.framework.grafik_system_2D;

import com.welvimex.gamedev.framework.game_system.AbstractGameObject;

/**
 * Implemented by whatever turns game objects into graphic objects for the renderer.
 */
public interface GameObjectVisualizer {

	/**
	 * Visualize i.e. use a new instance of a class implementing AbstractGraphicObject.class which 
	 * contains these game object's grafical and rendering data for being rendered by the rendering engine.
	 * 
	 * @param gameObject
	 */
	public void visualize(AbstractGameObject gameObject);
	
}
