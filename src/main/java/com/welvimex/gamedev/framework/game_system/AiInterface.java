package com.welvimex.gamedev.framework.game_system;

/**
 * Lets the AI report that it has simulated the game to the end.
 */
public interface AiInterface {

	/**
	 * @return - true if the ai system has simulated the game until the end.
	 */
	public abstract boolean isGameOver();
	
}
