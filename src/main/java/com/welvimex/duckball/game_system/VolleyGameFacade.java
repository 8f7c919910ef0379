/*
 * Controls a duck by player index, starting or stopping its sideways movement or its jump.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.gamedev.framework.game_system.GameFacade;

public interface VolleyGameFacade extends GameFacade{
	public void startMovePlayerLeft(int no);
	public void startMovePlayerRight(int no);
	public void stopMove(int no);
	public void startJump(int no);
	public void stopJump(int no);
}
