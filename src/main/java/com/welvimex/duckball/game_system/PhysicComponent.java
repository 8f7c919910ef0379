/*
 * Static helpers for motion under constant acceleration plus circle-contact geometry. Ball and
 * Cloud step their motion with getPosition and getVelocity, and Ball pushes overlapping bodies
 * apart with getCircledisplacement.
 */
package com.welvimex.duckball.game_system;

import android.util.FloatMath;

import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.algebra3D.Point3D;

public class PhysicComponent {

    public static float getPosition(float startPosition, float time, float acceleration, float startVelocity)
    {
        // p = p0 + v*t + a*t²/2. With a=-1200, v=0 and t=0.1 the position drops by 6.
        return 0.5f * acceleration * time * time + startVelocity * time + startPosition;
    }

    public static float getVelocity(float acceleration, float time, float startVelocity)
    {
        return acceleration*time + startVelocity;
    }

    public static float getMaxJumpHeight(float acceleration, float startPosition, float startVelocity)
    {
        // Evaluates the position at the apex time t=-v/a. With a=-1200 and v=600 this gives t=0.5,
        // a peak 150 above the start.
        return 0.5f * acceleration*(-startVelocity/acceleration)*(-startVelocity/acceleration) + (-startVelocity/acceleration)*startVelocity + startPosition;
    }
    
    public static float getCircleDisplacementX(float r, float x1, float y1, float x2, float y2)
    {
    	if (x1 == x2) return x1;
    	float m = (y2-y1)/(x2-x1);	
    	float tmp_val =(r*r - x1*x1 - (m*x1)*(m*x1));
    	float a_tmp =  (tmp_val/(1+m*m)) + x1*x1;
    	float a;
    	DevTools.println("Displycement a_tmp: " + a_tmp + "; tmp_val" + tmp_val + "; ((1+m*m) + x1*x1)=" + ((1+m*m) + x1*x1));
    	if(a_tmp<0) a=0;
    	else a = FloatMath.sqrt( a_tmp);
    	if(x1<x2) x1=x1+a;
    	else x1=x1+(-a); 
        return x1;
    }
    
    public static float getCircledisplacementY(float r, float x, float x1, float y1, float x2, float y2)
    {
    	if(x1==x2) 
    	{
    		if(y1<y2) return y1+r+1;
    		else if(y1>=y2)return y1-r-1;
    	}
    	float m = (y2-y1)/(x2-x1);	
        return m*x-m*x1+y1;
    }

    public static Point3D getCircledisplacement(float r, float x1, float y1, float x2, float y2)
    {
    	float length = (float)Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
    	// Returns the point at distance r from (x1,y1) toward (x2,y2). A centre at (0,0), a ball
    	// at (30,40) and r=100 give (60,80).
    	float outX = x1 + (x2 - x1) * r/length;
    	float outY = y1 + (y2 - y1) * r/length;
        return new Point3D(outX ,outY, 0);
    }    
}
