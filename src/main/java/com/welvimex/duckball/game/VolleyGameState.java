/*
 * Game state for the volleyball screen: the framework's GameState calls these factory methods to
 * build its parts, and they supply the volley game system and the volley graphic content. No sound
 * content or child states are supplied, the pause, resume and destroy callbacks do nothing, and
 * the back button ends the activity.
 */
package com.welvimex.duckball.game;

import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.duckball.grafic_system.VolleyGraphicContent;
import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.GameActivity;
import com.welvimex.gamedev.framework.GameState;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.grafik_system_2D.GraphicContent;
import com.welvimex.gamedev.framework.sound_system.SoundContent;

import java.util.ArrayList;

public class VolleyGameState extends GameState{



public VolleyGameState(GameActivity activity) {
		super(activity);
	}

	@Override
	protected AbstractGameSystem createGameSystem(GameState gameScreen, GraphicContent gc) {
		// The game system also receives the hosting activity's SQLite helper.
		return new VolleyGameSystem(gameScreen, gc,this.getActivity().getSQLiteHelper());
	}

	@Override
	protected SoundContent createSoundContent() {
		return null;
	}

	@Override
	protected GraphicContent createGraphicContent() {
		return new VolleyGraphicContent(mAssetManager);
	}

	@Override
	protected short assignID() {
		return 0;
	}

	@Override
	protected ArrayList<GameState> createChildren() {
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
		DevTools.println("EXIT 0");
		// Finishing the activity leaves the game entirely rather than returning to another state.
		this.getActivity().finish();

	}
}
