/*
 * Draws a player as a duck, choosing among six animations on each update from the player's
 * velocity, facing and height. setTexturePaths lists twenty images, and the animation classes
 * refer to them by position. setAnimations fixes the slot order that the loadAnimation numbers in
 * update rely on. update casts the bound game object to Player, so it must be one, then picks a
 * jump, move or idle animation and centres the image horizontally on the player.
 */
package com.welvimex.duckball.grafic_system;

import com.welvimex.duckball.game_system.Player;
import com.welvimex.duckball.grafic_system.animations.IdleLeftAnimation;
import com.welvimex.duckball.grafic_system.animations.IdleRightAnimation;
import com.welvimex.duckball.grafic_system.animations.JumpLeftAnimation;
import com.welvimex.duckball.grafic_system.animations.JumpRightAnimation;
import com.welvimex.duckball.grafic_system.animations.MoveLeftAnimation;
import com.welvimex.duckball.grafic_system.animations.MoveRightAnimation;
import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractAnimation;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;

public class PlayerGraficObject extends AbstractGraphicObject {

	public PlayerGraficObject(AbstractGameObject gameComponent) {
		super(gameComponent);
	}

	@Override
	protected String[] setTexturePaths() {
		DevTools.malloc("PlayerGraficObject - String[20]");
		return new String[] { "duck/duck-idle-l.png", //0
				"duck/duck-idle-r.png", //1
				"duck/duck-moving-l-1.png", //2
				"duck/duck-moving-l-2.png", //3
				"duck/duck-moving-l-3.png", //4
				"duck/duck-moving-l-4.png", //5
				"duck/duck-moving-l-5.png", //6
				"duck/duck-moving-l-6.png", //7
				"duck/duck-moving-r-1.png", //8
				"duck/duck-moving-r-2.png", //9
				"duck/duck-moving-r-3.png", //10
				"duck/duck-moving-r-4.png", //11
				"duck/duck-moving-r-5.png", //12
				"duck/duck-moving-r-6.png", //13
				"duck/duck-jumping-r-1.png", //14
				"duck/duck-jumping-r-2.png", //15
				"duck/duck-jumping-r-3.png", //16
				"duck/duck-jumping-l-1.png", //17
				"duck/duck-jumping-l-2.png", //18
				"duck/duck-jumping-l-3.png" //19
		};
	}

	@Override
	protected AbstractAnimation[] setAnimations() {
		// Slots are 0 idle left, 1 idle right, 2 move left, 3 move right, 4 jump right and 5 jump
		// left; the jump pair runs in the reverse order of the move pair, so reordering this array
		// means changing the numbers in update.
		AbstractAnimation[] animationArray = new AbstractAnimation[6];
		DevTools.malloc("PlayerGraficObject - AbstractAnimation[6]");
		animationArray[0] = new IdleLeftAnimation();
		DevTools.malloc("PlayerGraficObject - IdleLeftAnimation");
		animationArray[1] = new IdleRightAnimation();
		DevTools.malloc("PlayerGraficObject - IdleRightAnimation");
		animationArray[2] = new MoveLeftAnimation();
		DevTools.malloc("PlayerGraficObject - MoveLeftAnimation");
		animationArray[3] = new MoveRightAnimation();
		DevTools.malloc("PlayerGraficObject - MoveRightAnimation");
		animationArray[4] = new JumpRightAnimation();
		DevTools.malloc("PlayerGraficObject - JumpRightAnimation");
		animationArray[5] = new JumpLeftAnimation();
		DevTools.malloc("PlayerGraficObject - JumpLeftAnimation");
		return animationArray;
	}

	@Override
	public void update() {
		Player player = (Player) mGameObject;

		// A positive vertical velocity selects the jump animation for the facing direction.
		if (player.mVelocityY > 0) {
			if (player.lookingToTheRight) {
				// Turning around mid-jump loads the opposite jump animation and sets frame 3, its
				// last frame, so the take-off frames are skipped; without a turn, loadAnimation(4)
				// is called alone.
				if (currentAnimation.getClass().equals(JumpLeftAnimation.class)) {
					loadAnimation(4);
					currentAnimation.setCurrentAnimationFrame(3);
				} else
					loadAnimation(4);
			} else {
				if (currentAnimation.getClass().equals(JumpRightAnimation.class)) {
					loadAnimation(5);
					currentAnimation.setCurrentAnimationFrame(3);
				} else
					loadAnimation(5);
			}
		} else {
			// With no positive vertical velocity, the animation changes only at or below
			// PLAYER_MOVMENT_PLANE; above it, the current animation stays loaded.
			if (player.mPositionY <= Player.PLAYER_MOVMENT_PLANE) {
				// The sign of the horizontal velocity picks move right (3) or move left (2); a
				// velocity of exactly zero falls back to idle in the facing direction.
				if (player.mVelocityX != 0) {
					if (player.mVelocityX > 0)
						loadAnimation(3);
					else
						loadAnimation(2);
				} else {
					if (player.lookingToTheRight) {
						loadAnimation(1);
					} else {
						loadAnimation(0);
					}
				}
			}
		}

		// Subtracting half the image width makes the player's X the image's horizontal centre,
		// e.g. mPositionX 400 with width 120 gives 340; Y is used unchanged.
		positionX = player.mPositionX - width / 2;
		positionY = player.mPositionY;
	}

	@Override
	public String toString() {
		return "Player Grafic Object";
	}

}
