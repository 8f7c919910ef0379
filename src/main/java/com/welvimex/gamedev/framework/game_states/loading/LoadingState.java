/*
 * A game state that wraps a single next state: it rejects a null successor, records it as its only
 * child and asks to be loaded with its parent. It creates no game system, sound content or graphic
 * content, returning null from each factory, and its pause, resume, destroy and back hooks do
 * nothing.
 */
package com.welvimex.gamedev.framework.game_states.loading;

import com.welvimex.gamedev.framework.GameActivity;
import com.welvimex.gamedev.framework.GameState;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.grafik_system_2D.GraphicContent;
import com.welvimex.gamedev.framework.sound_system.SoundContent;

import java.util.ArrayList;

public class LoadingState extends GameState{

	/********************************************************************
	 ** Fields
	 ********************************************************************/
	GameState mNextGameState;
	
	/********************************************************************
	 ** Constructors
	 ********************************************************************/
	
	/**
	 * @param activity
	 * @param nextState - the state that will be loaded after the loading state is finished.
	 */
	public LoadingState(GameActivity activity, GameState nextState) {
		super(activity);
		// The check runs after super(activity), so a null successor fails only once the base
		// constructor has already run.
		if (nextState == null) {
			throw new NullPointerException("No GameState specified in constructor's parameter.");
		}
		mNextGameState = nextState;
		loadWithParent = true;
	}

	/********************************************************************
	 ** Methods
	 ********************************************************************/	
	@Override
	protected short assignID() {
		// Every loading state reports the same ID, zero.
		return 0;
	}

	@Override
	protected ArrayList<GameState> createChildren() {
		ArrayList<GameState> result = new ArrayList<GameState>();
		// The list always holds exactly one entry, the successor given to the constructor.
		result.add(mNextGameState);
		return result;
	}
	
	@Override
	protected AbstractGameSystem createGameSystem(GameState sysManager, GraphicContent gc) {
		return null;
	}

	@Override
	protected SoundContent createSoundContent() {
		return null;
	}
	
	@Override
	protected GraphicContent createGraphicContent() {
		return null;
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {	
	}

	@Override
	public void onDestroy() {
	}
	
	@Override
	public void onBackPressed() {
		// do nothing, the back button should not work here
	}	
}
