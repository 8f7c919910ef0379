/*
 * Cloud drifting sideways at a random speed. Near either screen edge it takes on an acceleration
 * that turns it back, so it wanders between the edges. Its width is read once from its graphic
 * object and used for the right-edge test.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.gamedev.framework.game_system.StaticGameObject;

import java.util.Random;

public class Cloud extends StaticGameObject {

	private  float currentAcceleration;
	private final float MAX_ACCELERATION = 15;
	private  float mWidth; 
	
	public Cloud(String[] textPath) {
		super(textPath);
		mWidth = getGraphicObject().getWidth();
		
		calculateXVelocity();
	}

	private void calculateXVelocity() {
		Random random = new Random();

		// nextInt(17) yields 0..16, so the speed is 16..32 and is negated half the time.
		int speed = random.nextInt(17) + 16;
		boolean dir = random.nextBoolean();

		if (dir)
			speed *= -1;
		mVelocityX = speed;
	}

	@Override
	public void update(double overallTime, double dt) {
		float deaceleratingArea = -51.2f;
		float deaceleratingTime = 6.0f;	
		
		float newPositionX = PhysicComponent.getPosition(mPositionX, (float) dt, 0, mVelocityX);
        		
		if(newPositionX<= deaceleratingArea &&  mVelocityX < 0 && currentAcceleration == 0)
		{			
			// With t=6 and vx=-20 the acceleration is 2*(-51.2+120)/36 ≈ 3.82, which turns the
			// cloud back after about 5.2 s. Zero acceleration means no braking is under way.
			currentAcceleration = ((deaceleratingArea-mVelocityX*deaceleratingTime)/(deaceleratingTime*deaceleratingTime))*2;					
		}
		if(newPositionX > deaceleratingArea &&  mVelocityX > 0 && currentAcceleration >0)
		{
			currentAcceleration = 0;
		}
		
		// The same rule applies at the right edge, using the cloud's right side against
		// SCREEN_WIDTH-51.2. For vx=20 it gives 2*(-51.2-120)/36 ≈ -9.51.
		if((mWidth+newPositionX  )>= VolleyGameSystem.SCREEN_WIDTH-(deaceleratingArea*-1) &&  mVelocityX > 0 && currentAcceleration == 0)
		{
			currentAcceleration = ((deaceleratingArea-mVelocityX*deaceleratingTime)/(deaceleratingTime*deaceleratingTime))*2;					
		}
		if((mWidth+newPositionX)  < VolleyGameSystem.SCREEN_WIDTH-(deaceleratingArea*-1) &&  mVelocityX < 0 && currentAcceleration <0)
		{
			currentAcceleration = 0;
		}
			
		// The position was advanced with the old velocity and no acceleration, and only now does
		// the velocity take the acceleration.
		mVelocityX =PhysicComponent.getVelocity(currentAcceleration, (float)dt, mVelocityX);
		mPositionX = newPositionX;
	}
}
