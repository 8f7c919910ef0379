/*
 * Sets up the duck volleyball game on the framework's activity. The constructor turns on touch
 * input, fullscreen, no title bar and a SQLite database, and the two factory overrides supply the
 * volleyball renderer and a list holding one volleyball game state tied to this activity.
 */
package com.welvimex.duckball;

import android.os.Bundle;

import com.welvimex.duckball.game.VolleyGameState;
import com.welvimex.duckball.grafic_system.VolleyRenderingEngine;
import com.welvimex.gamedev.framework.GameActivity;
import com.welvimex.gamedev.framework.GameState;
import com.welvimex.gamedev.framework.grafik_system_2D.RendereringSystem;

import java.util.ArrayList;

public class DuckBall extends GameActivity {
	
	/**
	 * The flags are set here because the constructor runs before onCreate.
	 */
	public DuckBall() {
		USE_TOUCH_INPT = true;
		USE_FULLSCREEN_MODE = true;	
		USE_NO_APP_TITLE_MODE = true;	
		HAS_SQLITE_DB = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected RendereringSystem createRenderingSystem() {
		return new VolleyRenderingEngine();
	}

	@Override
	protected ArrayList<GameState> createGameStates() {

		// Only one game state is added, so the list always has exactly one element.
		ArrayList<GameState> states = new ArrayList<GameState>();
		
		//Add Game States
		states.add(new VolleyGameState(this));
		
		return states;
	}
}
