/*
 * Graphic for one still texture, named by a path, using one static animation. Its position starts
 * at the game object's position, and update copies that position again, so the drawing follows the
 * game object.
 */
package com.welvimex.gamedev.framework.grafik_system_2D;

import com.welvimex.gamedev.framework.game_system.AbstractGameObject;

public class StaticGraphicObject extends AbstractGraphicObject {
	private String mTextPath;

	public StaticGraphicObject(AbstractGameObject gameObject, String aTextPath) {
		super(gameObject);
		mTextPath = aTextPath;
		setTexturePath(mTextPath);
		positionX = mGameObject.mPositionX;
		positionY = mGameObject.mPositionY;
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		return new AbstractAnimation[] {
			new StaticAnimation(),
		};
	}

	@Override
	protected String[] setTexturePaths() {
		// Returns no path list; the single path is set through setTexturePath in the constructor
		// instead.
		return null;
	}
	

	@Override
	public void update() {
		//Update Position, Scaling, Rotation if directAccess on game components not possible
		positionX=mGameObject.mPositionX;
		positionY=mGameObject.mPositionY;
	}

	@Override
	public String toString() {
		return "StaticGraphicObject "+ mTextPath;
	}

}
