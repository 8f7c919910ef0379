/*
 * Volleyball simulated frame by frame. Update writes the next position into the working fields
 * newPositionX/newPositionY, lets the wall, net, player and floor handlers correct those fields
 * and the velocities, and only then commits them to mPositionX/mPositionY. The ball hovers at its
 * start height until a player touches it, and gravity applies after that. Up to two players are
 * attached through addPlayer, and each touch records lastHit and raises that player's ballHits.
 * Floor contact decides the serving side and starts a timer that ends in restartRound. The floor
 * lies at y=200 and the net spans x=635..645 up to y=443.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.duckball.grafic_system.BallGraficObject;
import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.algebra3D.Point3D;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.network_system.NetworkObject;

public class Ball extends AbstractGameObject implements NetworkObject  {

	public final static float    BALL_GRAVITATION = -1200;
	public final static float     BALL_RADIUS = 50.0f;
	public final static float   PLAYER_BALL_HIT_VELOCITY_X = 10.0f;
	public final static float   PLAYER_BALL_HIT_VELOCITY_Y = 9.0f;
	public final static float   NET_BALL_HIT_VELOCITY_X = 10.0f;
	public final static float   NET_BALL_HIT_VELOCITY_Y = 15.0f;

	public final static int MAX_PLAYER_HITS = 3;
	/**
	 * Bounces happen while bottomHits is 0..3, so the ball bounces four times before the floor
	 * handler stops it.
	 */
	public final int MAX_BOTTOM_HITS = 3;

	public static int startPositionRight = 960;
	public static int startPositionLeft = 320;

	public Player[] players;
	private int addedPlayers=0;

	private int startPositionY = 470;
	private String name="";

	private final float MaxballQuiteCounter = 4.0f;
	private float ballQuiteCounter=0;
	
	/**
	 * Game time of the first floor contact this round, or -1 while there has been none.
	 */
	private double ballOutStartTime=-1;
	private double maxBallOutTime=3;
	
	public Player lastHit;
	public boolean bottomHit;
	public boolean bottomHitOnRight;
	private int bottomHits;
	public boolean rightPlayerHasService;
	

	private static final float    BOTTOM_SLOW_SOWN_X = 1.5f;
	private static final float    BOTTOM_SLOW_SOWN_Y = 3.0f;

	private double gameTime=0;

	public boolean isTouchable;
	public boolean isHovering;

    /**
     * Per-frame working position, shared by the movement and collision helpers.
     */
    private float newPositionX;
    private float newPositionY;
	
	public void addPlayer(Player player)
	{
		// Players beyond the array length of two are ignored without notice.
		if (addedPlayers+1 <= players.length)
		{
			players[addedPlayers] = player;
			addedPlayers++;
		}
	}

	public Ball(int id) {

		super(id);
		init();
	}

	public Ball(int id, String name) {

		super(id);

		init();
		this.name = name;
	}

	private void init() {

		players = new Player[2];
		DevTools.malloc("Player[2]");
		mPositionX = startPositionRight;
		mPositionX = startPositionLeft;
		isHovering=true;
		isTouchable = true;
		bottomHit = false;
		bottomHits = 0;
		mPositionY = startPositionY;
	}

	public void update(double overallTime, double dt) {
		gameTime = overallTime;

		// debug switch: set to true to freeze the ball
		boolean deb = false;

		if(!deb)
		{
			// Tests on newPosition, which after the first frame holds the position committed at
			// the end of the previous frame.
			handleBallPlayerCollision(dt);
			updateHorizontalMovment(dt);
			if (!isHovering) updateVerticalMovement(dt);
			else newPositionY = mPositionY;

			// Order matters: the wall and net clamp the position first, the player test may then
			// push it, and the floor test sees the final height.
			handleCollisions(dt);

        mPositionX = newPositionX;
        mPositionY = newPositionY;
		}
	}


	private void handleCollisions(double dt)
	{
		handleWallCollicion();
		handleBallNetCollision(dt);
		handleBallPlayerCollision(dt);
		handleBallFloorCollsion();
	}

	private void updateHorizontalMovment(double deltaTime)
	{
		newPositionX = PhysicComponent.getPosition(mPositionX, (float) deltaTime, 0, mVelocityX);
	}
	
	private void updateVerticalMovement(double deltaTime)
	{
		mVelocityY = PhysicComponent.getVelocity(BALL_GRAVITATION, (float)deltaTime, mVelocityY);
		newPositionY = PhysicComponent.getPosition(mPositionY, (float) deltaTime, BALL_GRAVITATION, mVelocityY);
	}



	/**
	 * Reflects the ball off the left and right walls.
	 */
	private void handleWallCollicion() {
		// Only the wall the ball is moving toward is tested; the ball is clamped so that its edge
		// touches the wall, and vx flips.
		if (mVelocityX > 0)
		{
			if (newPositionX > (VolleyGameSystem.SCREEN_WIDTH - BALL_RADIUS))
			{
				newPositionX = VolleyGameSystem.SCREEN_WIDTH - BALL_RADIUS;
				mVelocityX = -mVelocityX;
			}
		}
		else
		{
			if (newPositionX < BALL_RADIUS)
			{
				newPositionX = BALL_RADIUS;
				mVelocityX = -mVelocityX;
			}
		}
	}

	private void handleBallFloorCollsion() {

		// Floor contact is judged on the centre height alone. A landing left of x=635 gives the
		// service to the right player.
		if (newPositionY <= 200.0f)
		{
			if (newPositionX<635.0f){
				rightPlayerHasService = true;
			}
			else rightPlayerHasService = false;

			// The timer is not cleared while the ball is in the air, so the restart comes on the
			// first floor frame more than 3 seconds after the first contact.
			if (ballOutStartTime <0) ballOutStartTime = gameTime;
			else if ((gameTime-ballOutStartTime) > maxBallOutTime) 
			{
		         restartRound();
		         return;
			}
			
			// After the last allowed bounce the ball freezes: both velocities become zero and the
			// working position falls back to the committed one.
			if (bottomHits>MAX_BOTTOM_HITS)
			{
				mVelocityY = 0;
				mVelocityX = 0;
				newPositionY = mPositionY;
				newPositionX = mPositionX;
			}
			else
			{
				// A bounce reverses vy and cuts it to a third, and cuts vx to two thirds: vy -600
				// becomes 200 and vx 300 becomes 200. The ball is lifted just above the floor, and
				// players can no longer touch it.
				mVelocityY= -mVelocityY/BOTTOM_SLOW_SOWN_Y;
				mVelocityX = mVelocityX/BOTTOM_SLOW_SOWN_X;
				newPositionY = 200.0f+1.0f;
				bottomHits++;
				isTouchable = false;
				bottomHit = true;
				if(mPositionX> 640.0f) bottomHitOnRight =true;
				else bottomHitOnRight = false;
			}
		}

	}

	private void handleBallNetCollision(double dt)
	{
		float oldPositionX = mPositionX;

		//check for top collision
		if ((newPositionY-BALL_RADIUS) <=  443.0f && (newPositionY) > 443.0f)
		{
			float sphereRadius = 5;
			float sphereX = 635.0f + sphereRadius;
			float sphereY = 443.0f - sphereRadius;
			if (checkBallCollitionWithSphere(sphereX, sphereY, sphereRadius, newPositionX, newPositionY))
			{
				float velocityVectorH = (newPositionX - sphereX);
				float velocityVectorV = (newPositionY - sphereY);
				// The checker has already placed the ball 55 from the sphere centre, so the
				// rebound speed is 15*55=825 along the line between the two centres.
				mVelocityX = NET_BALL_HIT_VELOCITY_X * velocityVectorH;
				mVelocityY = NET_BALL_HIT_VELOCITY_Y * velocityVectorV;
				return;
			}
		}

		// Below the net top the net behaves as a wall from 635 to 645. A ball crossing it between
		// frames is put back on its own side, for example at x=695 when it comes from the right,
		// and vx flips.
		if (newPositionY < 443.0f)
		{
			if (oldPositionX - BALL_RADIUS >= 645.0f
					&& newPositionX - BALL_RADIUS < 645.0f)
			{
				newPositionX = 645.0f + BALL_RADIUS;
				mVelocityX = - mVelocityX;
			}
			if (oldPositionX + BALL_RADIUS <= 635.0f
					&& newPositionX + BALL_RADIUS > 635.0f)
			{
				newPositionX = 635.0f - BALL_RADIUS;
				mVelocityX = - mVelocityX;
			}
		}

		//net post collision
		if (newPositionX + BALL_RADIUS >= 635.0f
				&& newPositionX - BALL_RADIUS <= 645.0f)
		{
			// Runs only when the centre is exactly 640 and the ball's lower edge is at or below
			// 443; it sets vy from the height above 443.
			if (newPositionX == 640.0f
					&& (newPositionY - BALL_RADIUS) <=  443.0f)
			{
				float velocityVectorV = (newPositionY - 443.0f);
				mVelocityY = NET_BALL_HIT_VELOCITY_Y * velocityVectorV;
				DevTools.println("Collision 6");
			}

		}
	}

	private void handleBallPlayerCollision(double dt) {

		// check ball and players collision
		for (int i = 0; i < players.length; i++) {
			// The floor bounce makes the ball untouchable, which blocks player hits until
			// restartRound.
			if (isTouchable) {

				boolean ballTouched = false;
				Player player = players[i];
				if (player == null)
					continue;

				// check upper player sphere
				float playerUpperSpherePositionX = player
						.getUpperSphereOriginX();
				float playerUpperSpherePositionY = player
						.getUpperSphereOriginY();
				if (checkBallCollitionWithSphere(playerUpperSpherePositionX,
						playerUpperSpherePositionY,
						Player.DUCK_UPPER_SPHERE_RADIUS, newPositionX,
						newPositionY)) {
					float velocityVectorH = (newPositionX - playerUpperSpherePositionX);
					float velocityVectorV = (newPositionY - playerUpperSpherePositionY);
					mVelocityY = PLAYER_BALL_HIT_VELOCITY_Y * velocityVectorV;
					mVelocityX = PLAYER_BALL_HIT_VELOCITY_X * velocityVectorH;
					lastHit = player;
					ballTouched = true;
					isHovering = false;
				}

				// check lower player sphere
				float playerLowerSpherePositionX = player
						.getLowerSphereOriginX();
				float playerLowerSpherePositionY = player
						.getLowerSphereOriginY();

				// The lower sphere is tested only if the upper one missed, so a player counts at
				// most one hit per call.
				if (!ballTouched
						&& checkBallCollitionWithSphere(
								playerLowerSpherePositionX,
								playerLowerSpherePositionY,
								Player.DUCK_LOWER_SPHERE_RADIUS, newPositionX,
								newPositionY)) {
					float velocityVectorH = (newPositionX - playerLowerSpherePositionX);
					float velocityVectorV = (newPositionY - playerLowerSpherePositionY);
					mVelocityX = PLAYER_BALL_HIT_VELOCITY_X * velocityVectorH;
					mVelocityY = PLAYER_BALL_HIT_VELOCITY_Y * velocityVectorV;
					lastHit = player;
					ballTouched = true;
					isHovering = false;
				}

				// hit count
				if (ballTouched) {
					player.ballHits++;
				}

			}
		}
	}
	
	/**
	 * return true if the ball collided with the sphere object
	 * @param spherePositionX center at x-axis of sphere object
	 * @param spherePositionY center at y-axis of sphere object
	 * @param sphereRadius radius of sphere object
	 * @param ballOriginX new ball origin x
	 * @param ballOriginY new ball origin y
	 * @return true if the ball collided; the new ball position is then moved onto the sphere's edge
	 */
	private boolean checkBallCollitionWithSphere(float spherePositionX,
													float spherePositionY,
													float sphereRadius,
													float ballOriginX,
													float ballOriginY) {

		boolean collided;
		float vectorLength = Vector.getLength(spherePositionX, spherePositionY,
				ballOriginX, ballOriginY);
		// The ball overlaps when the distance between centres is at most the sphere radius plus
		// 50. It is then pushed out to exactly that distance along the line joining the centres.
		if ((vectorLength - sphereRadius - BALL_RADIUS) <= 0) {
			collided = true;
			final Point3D p = PhysicComponent.getCircledisplacement(sphereRadius + BALL_RADIUS,
														  spherePositionX,
														  spherePositionY,
														  ballOriginX,
														  ballOriginY);
			newPositionX = p.p0;
			newPositionY = p.p1;
		} else {
			collided = false;
		}
		return collided;
	}


	/**
	 * Sets the ball hovering at the start height in the working fields with zero velocity. It
	 * clears the bounce count, the floor timer and lastHit, and restarts every attached player.
	 */
	public void restartRound() {

		isTouchable = true;
		bottomHit = false;
		isHovering=true;

		newPositionY = startPositionY;
		mVelocityX = 0;
		mVelocityY = 0;
		bottomHits = 0;
		ballOutStartTime = -1;
		lastHit = null;
		if (rightPlayerHasService){
			newPositionX = startPositionLeft;
		}
		else newPositionX = startPositionLeft;
		for (int i = 0; i < players.length; i++) {
			
			Player player = players[i];
			if (player == null) continue;
            player.restartRound();
		}
	}
	public boolean isAtRightSide()
	{
		// 635 is the net's left face, so a ball centred over the net counts as being on the right
		// side.
		return mPositionX > 635.0f;
	}

	@Override
	public void resolveSerialization(String serializedData) {

	}

	@Override
	public String serializeData() {
		return null;
	}

	public String toString()
	{
		return name;
	}

	@Override
	protected AbstractGraphicObject createGraphicObject() {
		return new BallGraficObject(this);
	}
	
	/**
	 * Copies motion, working position and state flags into the given ball. Players, bounce count,
	 * lastHit, service side and the floor timer are not copied.
	 */
	public void copyBall(Ball ball)
	{
		
		ball.mPositionX = mPositionX;
		ball.mPositionY = mPositionY;
		ball.mVelocityX = mVelocityX;
		ball.mVelocityY = mVelocityY;
		ball.isTouchable = isTouchable;
		ball.isHovering = isHovering;
		ball.newPositionX = newPositionX;
		ball.newPositionY = newPositionY;
		ball.bottomHit = bottomHit;
		ball.bottomHitOnRight = bottomHitOnRight;
	}
}
