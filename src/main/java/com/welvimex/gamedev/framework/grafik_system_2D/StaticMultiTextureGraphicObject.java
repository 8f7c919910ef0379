/*
 * Still graphic that shows one of several textures. The game sets currentTexture, and update turns
 * it into the animation frame and copies the game object's position.
 */
package com.welvimex.gamedev.framework.grafik_system_2D;

import com.welvimex.gamedev.framework.game_system.AbstractGameObject;

public class StaticMultiTextureGraphicObject extends AbstractGraphicObject {

	/**
	 * Index into the texture paths; update switches the animation frame only when it differs from
	 * the current one.
	 */
	public int currentTexture = 0;
	public StaticMultiTextureGraphicObject(AbstractGameObject gameObject,
			String[] texturePaths) {
		super(gameObject,texturePaths);
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		return new AbstractAnimation[] {
				new StaticAnimation(this.mTexturePaths.length),
			};
	}

	@Override
	protected String[] setTexturePaths() {
		return mTexturePaths;
	}

	public int getTextureCount() {
		return mTexturePaths.length;
	}

	@Override
	public void update() {
		if(this.currentAnimation.currentAnimationIndex !=  this.currentTexture){
			this.currentAnimation.setCurrentAnimationFrame(this.currentTexture);
		}
		//Update Position, Scaling, Rotation if no direct access on game components possible
		positionX=mGameObject.mPositionX;
		positionY=mGameObject.mPositionY;
	}

}
