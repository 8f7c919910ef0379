package com.welvimex.gamedev.framework.ai_system;

import com.welvimex.gamedev.framework.GameEntity;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;

/**
 * This class is an implementation of the artificial intelligence system. You can extend this class to create 
 * your own AI and you can execute steps of the AI simulation in conjunction with the AbstractGameSystem class.
 * 
 *
 */
public abstract class AbstractAISystem extends GameEntity {
	/**
	 * Shared with the game system so the AI loop can read its stop, game-over and set-up flags.
	 */
	protected AbstractGameSystem game;
	
	public AbstractAISystem(AbstractGameSystem game) {
		this.game = game;
		setName("AI Engine");
	}
	
	@Override
	public void runGameEntity() {
		// Runs until the game system is stopped or reports game over.
		while ((game.isStoped == false ) && (game.isGameOver == false)) {
			synchronizer.synchronizeGameEntity(this);
			// Steps are skipped until the game system has finished its constructor.
			if (game.setUp) {
				executeAiStep();
			}
		}
	}
	
	@Override
	protected boolean hasPriority() {
		// The AI thread never takes priority over the game system thread.
		return false;
	}
	
	public abstract void executeAiStep();
	
}
