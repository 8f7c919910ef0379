/*
 * Static net sprite at the court centre. With x = 1280/2 - 5 = 635 and width 10 it covers 635 to
 * 645, exactly the borders Player stops each duck at. Its bottom sits 100 below the floor plane.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.gamedev.framework.game_system.StaticGameObject;

public class VolleyNet extends StaticGameObject{
	
	private final static String[] path = {"net/net.png"};
	public final static float NET_POSITION_X = VolleyGameSystem.SCREEN_WIDTH / 2 - 5;
	public static final float NET_POSITION_Y = Player.PLAYER_MOVMENT_PLANE - 100;
	public final static float NET_HEIGHT = 393;
	public final static float NET_WIDTH = 10;
	
	public VolleyNet() {
		super(path);
		mPositionX = NET_POSITION_X;
		mPositionY = NET_POSITION_Y;
	}

	@Override
	public String toString() {
		return "Net - posX : " + NET_POSITION_X + ", posY: "
				+ NET_POSITION_Y + ", height: " + + NET_HEIGHT;
	}
}
