/*
 * Adds no behaviour of its own and passes the activity and the required next state to
 * LoadingState.
 */
package com.welvimex.gamedev.framework.game_states.loading;

import com.welvimex.gamedev.framework.GameActivity;
import com.welvimex.gamedev.framework.GameState;

public class DefaultLoadingState extends LoadingState{

	public DefaultLoadingState(GameActivity activity, GameState nextState) {
		super(activity, nextState);
	}
}
