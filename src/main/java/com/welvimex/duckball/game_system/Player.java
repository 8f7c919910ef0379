/*
 * Simulates one duck player. The input methods only set a horizontal velocity or a jump flag, and
 * update applies them each frame: it first moves the duck sideways within its own half of the
 * court, then integrates vertical velocity under gravity down to the floor plane. Head and body
 * collision spheres are placed from the current position with offsets chosen by facing direction
 * and by whether the duck is rising. Position and velocity travel over the network as one
 * space-separated line holding the id, x, y, velX and velY.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.duckball.grafic_system.PlayerGraficObject;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.network_system.NetworkObject;

public class Player extends AbstractGameObject implements NetworkObject{
	//game settings
	public static final float MAX_MOVE_VELOCITY = 670;
	public static final float START_JUMP_VELOCITY = 1030;
	/**
	 * Floor height for every duck: makeJump clamps y to this value and only starts a jump when y
	 * equals it exactly.
	 */
	public final static float PLAYER_MOVMENT_PLANE = 150;
	
	public static final float DUCK_UPPER_SPHERE_RADIUS = 46;
	public static final float DUCK_LOWER_SPHERE_RADIUS = 33.8855f;
	/**
	 * Sphere offsets are added to mPositionX/mPositionY. The IDLE set is used whenever mVelocityY
	 * <= 0, which includes falling.
	 */
	public static final float DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X = 1.264f;
	public static final float DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_Y = 144.415f;
	public static final float DUCK_RIGHT_IDLE_LOWER_SPHERE_ORIGIN_X = -22.0935f;
	public static final float DUCK_RIGHT_IDLE_LOWER_SPHERE_ORIGIN_Y = 64.2215f;
	public static final float DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X = -45.466f;
	public static final float DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_Y = 144.415f;
	public static final float DUCK_LEFT_IDLE_LOWER_SPHERE_ORIGIN_X = -22.0935f;
	public static final float DUCK_LEFT_IDLE_LOWER_SPHERE_ORIGIN_Y = 64.2215f;
	public static final float DUCK_RIGHT_JUMPING_UPPER_SPHERE_ORIGIN_X = 1.264f;
	public static final float DUCK_RIGHT_JUMPING_UPPER_SPHERE_ORIGIN_Y = 160.102f;
	public static final float DUCK_RIGHT_JUMPING_LOWER_SPHERE_ORIGIN_X = -22.0935f;
	public static final float DUCK_RIGHT_JUMPING_LOWER_SPHERE_ORIGIN_Y = 75.9085f;
	public static final float DUCK_LEFT_JUMPING_UPPER_SPHERE_ORIGIN_X = -45.466f;
	public static final float DUCK_LEFT_JUMPING_UPPER_SPHERE_ORIGIN_Y = 160.102f;
	public static final float DUCK_LEFT_JUMPING_LOWER_SPHERE_ORIGIN_X = -22.0935f;
	public static final float DUCK_LEFT_JUMPING_LOWER_SPHERE_ORIGIN_Y = 75.9085f;
	
	/**
	 * Holds the jump button state. Since a jump only starts on the floor, holding it makes the
	 * duck jump again on each landing.
	 */
	private boolean isJumping;
	/**
	 * Picks the half of the court the duck is kept in: x up to SCREEN_WIDTH/2 - 5 for the left
	 * duck, and from SCREEN_WIDTH/2 + 5 for the right one.
	 */
	public final boolean rightPlayer;
	public int score;
	public boolean lookingToTheRight;
	public int ballHits;
	/**
	 * Recomputed on every makeMovement call. It is true only while a move is being blocked at a
	 * border.
	 */
	public boolean runningAgainstWall;
	
	/**
	 * Puts the idle head sphere directly under the ball start. The left duck faces right, so its x
	 * plus the RIGHT offset equals Ball.startPositionLeft; the right duck uses the LEFT offset.
	 */
	public static float startPositionLeft = Ball.startPositionLeft - DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X;
	public static float startPositionRight = Ball.startPositionRight - DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X;
	
	public Player(int id, boolean rightPlayer) {
		super(id);
		
		// Each duck starts out facing the net.
		if (rightPlayer) {
			this.rightPlayer = true;
			lookingToTheRight = false;
		} else {
			this.rightPlayer = false;
			lookingToTheRight = true;
		}
		
		isJumping = false;
		score = 0;
		ballHits = 0;
	}
	
	@Override
	public void update(double time, double deltaTime) {
		// Movement runs before the jump step, so the border check uses mVelocityY from the
		// previous frame to choose the sphere offsets.
		float dt = (float) deltaTime;
		makeMovement(dt);
		makeJump(dt);
	}
	
	public void startMoveRight() {
		mVelocityX = MAX_MOVE_VELOCITY;
	}
	
	public void startMoveLeft() {
		mVelocityX = -MAX_MOVE_VELOCITY;
	}
	
	public void stopMove() {
		mVelocityX = 0;
	}
	
	public void startJump() {
		isJumping = true;
	}
	
	public void stopJump() {
		isJumping = false;
	}
	
	private void makeMovement(float deltaTime) {
		float newPositionX = PhysicComponent.getPosition(mPositionX,
				deltaTime, 0, mVelocityX);
		// The border test uses the head at the current x, not the new one. A single step can
		// therefore pass the border, and any later step in that direction is refused.
		if (mVelocityX > 0) {
			lookingToTheRight = true;
			float rightBorder;
			if (rightPlayer) {
				rightBorder = VolleyGameSystem.SCREEN_WIDTH; 
			} else {
				rightBorder = VolleyGameSystem.SCREEN_WIDTH / 2 - 5;
			}
			// Right edge of the head. For the left duck facing right and idle, this is x + 1.264 +
			// 46, so moving is blocked once x > 587.736 (border 635).
			float headPosition = getUpperSphereOriginX() + DUCK_UPPER_SPHERE_RADIUS;
			if (headPosition > rightBorder) {
				// Only the position is held. mVelocityX stays set, so the duck keeps pushing
				// against the wall until stopMove or a reverse move.
				newPositionX = mPositionX;
				runningAgainstWall = true;
			} else {
				runningAgainstWall = false;
			}
		} else if (mVelocityX < 0) {
			lookingToTheRight = false;
			float leftBorder;
			if (!rightPlayer) {
				leftBorder = 0;
			} else {
				leftBorder = VolleyGameSystem.SCREEN_WIDTH / 2 + 5;
			}
			float headPosition = getUpperSphereOriginX() - DUCK_UPPER_SPHERE_RADIUS;
			if (headPosition < leftBorder) {
				newPositionX = mPositionX;
				runningAgainstWall = true;
			} else {
				runningAgainstWall = false;
			}
		} else {
			runningAgainstWall = false;
		}
		mPositionX = newPositionX;
	}
	
	/**
	 * Exact float equality works here because landing sets mPositionY to the constant itself.
	 */
	private void makeJump(float deltaTime) {
		if (isJumping) {
			if (mPositionY == PLAYER_MOVMENT_PLANE) {
				mVelocityY = START_JUMP_VELOCITY;
			}
		} else {
			// if jump is released while still rising fast, begin to sink down
			if (mVelocityY > PLAYER_MOVMENT_PLANE) {
				mVelocityY = -50;
			}
		}
		float gravity = VolleyGameSystem.GRAVITATION;
		
		// calc velocity
		mVelocityY = PhysicComponent.getVelocity(gravity, deltaTime, mVelocityY);
		
		// calc position
		float newPositionY = PhysicComponent.getPosition(mPositionY, deltaTime, 
				gravity, mVelocityY);
		// if playerMovmentPlane is reached, set player to plane
		if (newPositionY < PLAYER_MOVMENT_PLANE) {
			newPositionY = PLAYER_MOVMENT_PLANE;
			mVelocityY = 0;
		}
		
		mPositionY = newPositionY;
	}
	
	/**
	 * While rising, the jumping offsets are used. They sit higher than the idle ones, for example
	 * head y 160.102 instead of 144.415 above mPositionY.
	 */
	public float getUpperSphereOriginX() {
		if (mVelocityY > 0) {
			if (lookingToTheRight)
				return mPositionX + DUCK_RIGHT_JUMPING_UPPER_SPHERE_ORIGIN_X;
			else
				return mPositionX + DUCK_LEFT_JUMPING_UPPER_SPHERE_ORIGIN_X;
		} else {
			if (lookingToTheRight)
				return mPositionX + DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X;
			else
				return mPositionX + DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X;
		}
	}
	
	public float getUpperSphereOriginY() {
		if (mVelocityY > 0) {
			if (lookingToTheRight)
				return mPositionY + DUCK_RIGHT_JUMPING_UPPER_SPHERE_ORIGIN_Y;
			else
				return mPositionY + DUCK_LEFT_JUMPING_UPPER_SPHERE_ORIGIN_Y;
		} else {
			if (lookingToTheRight)
				return mPositionY + DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_Y;
			else
				return mPositionY + DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_Y;
		}
	}
	
	public float getLowerSphereOriginX() {
		if (mVelocityY > 0) {
			if (lookingToTheRight)
				return mPositionX + DUCK_RIGHT_JUMPING_LOWER_SPHERE_ORIGIN_X;
			else
				return mPositionX + DUCK_LEFT_JUMPING_LOWER_SPHERE_ORIGIN_X;
		} else {
			if (lookingToTheRight)
				return mPositionX + DUCK_RIGHT_IDLE_LOWER_SPHERE_ORIGIN_X;
			else
				return mPositionX + DUCK_LEFT_IDLE_LOWER_SPHERE_ORIGIN_X;
		}
	}
	
	public float getLowerSphereOriginY() {
		if (mVelocityY > 0) {
			if (lookingToTheRight)
				return mPositionY + DUCK_RIGHT_JUMPING_LOWER_SPHERE_ORIGIN_Y;
			else
				return mPositionY + DUCK_LEFT_JUMPING_LOWER_SPHERE_ORIGIN_Y;
		} else {
			if (lookingToTheRight)
				return mPositionY + DUCK_RIGHT_IDLE_LOWER_SPHERE_ORIGIN_Y;
			else
				return mPositionY + DUCK_LEFT_IDLE_LOWER_SPHERE_ORIGIN_Y;
		}
	}
	
	/**
	 * Only the hit counter is reset; score and position are kept.
	 */
	public void restartRound() {
		ballHits = 0;
	}
	
	@Override
	public void resolveSerialization(String dataString) {
		int startIndex = 0;
		int spaceIndex = dataString.indexOf(" ");
		String restString = dataString.substring(spaceIndex + 1, dataString.length());
		
		spaceIndex = restString.indexOf(" ");
		mPositionX = Float.parseFloat(restString.substring(startIndex, spaceIndex));
		restString = restString.substring(spaceIndex + 1, restString.length());
		
		spaceIndex = restString.indexOf(" ");
		mPositionY = Float.parseFloat(restString.substring(startIndex, spaceIndex));
		restString = restString.substring(spaceIndex + 1, restString.length());
		
		spaceIndex = restString.indexOf(" ");
		mVelocityX = Float.parseFloat(restString.substring(startIndex, spaceIndex));
		restString = restString.substring(spaceIndex + 1, restString.length());
		
		// The last token runs to the end of the string, so a trailing space would give an empty
		// token and parseFloat would throw.
		spaceIndex = restString.length();
		mVelocityY = Float.parseFloat(restString.substring(startIndex, spaceIndex));
	}
	
	@Override
	public String serializeData() {
		// Example output: "3 587.5 150.0 670.0 0.0".
		return gameComponentID + " " + mPositionX + " " + mPositionY + " "
				+ mVelocityX + " " + mVelocityY;
	}
	
	@Override
	public String toString() {
		return "player " + gameComponentID + " -- x: " +
				mPositionX + ", y: " + mPositionY + ", velX: " + 
				mVelocityX + ", velY: " + mVelocityY;
	}

	@Override
	protected AbstractGraphicObject createGraphicObject() {
		return new PlayerGraficObject(this);
	}
}
