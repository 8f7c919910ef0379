package com.welvimex.gamedev.framework.game_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

/**
 * Base for simulated objects: position, velocity, an ID and the state from the previous logic step
 * for interpolation.
 */
public abstract class AbstractGameObject {

	public float mPositionX;		/** X coordinate of the component's position. */
	public float mPositionY;		/** Y coordinate of the component's position. */
	public float mPositionZ;		/** Z coordinate of the component's position. */
	public float mVelocityX;		/** x direction velocity of the component. */
	public float mVelocityY;		/** y direction velocity of the component. */
	public float mVelocityZ;		/** z direction velocity of the component. */
	public double lastUpdate;		/** Time of last update. */
	/**
	 * Negative means no ID was assigned, and -1 is the default.
	 */
	public int gameComponentID; 	/** Each entity has its own id. Negative value is the default. */
	public GameObjectContainer prevObjectState; /** Contains the previous physical state of the game object. */
	public boolean dispose = false; /** If the game entity should be disposed, then set to true. */

	private AbstractGraphicObject mGraphicObject;	/** Reference to the graphic part of object. */
	protected String[] mTexturePaths;						/** Paths to the texture assets for the graphic part of object. */
	
	/**
	 * Defaults to 1.
	 */
	protected int factor = 1;
	
	public AbstractGameObject() {
		init(-1);
	}
	
	/**
	 * If you instantiate a game object with its specific ID, like
	 * like it could be in case of loading a saved game, you override
	 * the default ID with this constructor.
	 * @param id 
	 */
	public AbstractGameObject(int id) {
		init(id);
	}
	
	public AbstractGameObject(String[] texturePath) {
		// The paths are copied so later changes to the caller's array have no effect.
		mTexturePaths = new String[texturePath.length];
		for (int i=0; i<texturePath.length; i++) {
			this.mTexturePaths[i] = texturePath[i];
		}
		// init runs after the paths are copied because createGraphicObject may read mTexturePaths.
		init(-1);
	}

	private void init(int id) {
		this.gameComponentID = id;
		// GameObjectContainer should not contain an instance
		//	of itself, so I execute this if clause.
		if ((this instanceof GameObjectContainer) == false) {
			prevObjectState = new GameObjectContainer(id);
		}
		// Called from the constructor, so subclass fields are not yet initialised when it runs.
		mGraphicObject = createGraphicObject();
	}

	@Override
	public String toString() {
		return "ID: " + gameComponentID + " " + super.toString();
	}
	
	/**
	 * Call this method exactly once per game logic update.
	 */
	public void updatePreviousState() {
		// Containers have no previous state and are skipped.
		if (prevObjectState != null) {
			prevObjectState.mPositionX = mPositionX;
			prevObjectState.mPositionY = mPositionY;
			prevObjectState.mPositionZ = mPositionZ;
			prevObjectState.mVelocityX = mVelocityX;
			prevObjectState.mVelocityY = mVelocityY;
			prevObjectState.mVelocityZ = mVelocityZ;
		}
	}
	
	/**
	 * Null for GameObjectContainer instances.
	 */
	public AbstractGameObject getPreviousState() {
		return prevObjectState;		
	}

	public abstract void update(double overallTime, double dt);

	protected abstract AbstractGraphicObject createGraphicObject();

	public AbstractGraphicObject getGraphicObject() {
		return mGraphicObject;
	}

	/**
	 * Copies the position and velocity of this object into the given object.
	 * @param entity - object that receives the data
	 * @return entity freshly updated object
	 */
	public AbstractGameObject copyGameObjectData(AbstractGameObject entity) {
		entity.mPositionX = this.mPositionX;
		entity.mPositionY = this.mPositionY;
		entity.mPositionZ = this.mPositionZ;
		
		
		entity.mVelocityX = this.mVelocityX;
		entity.mVelocityY = this.mVelocityY;
		entity.mVelocityZ = this.mVelocityZ;
		return entity;
	}
}
