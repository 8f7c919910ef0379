/*
 * Declares one query, the overall time, returned as a long.
 */
package com.welvimex.gamedev.framework.game_system;

public interface GameFacade {
	public long getOverallTime();
}
