package com.welvimex.gamedev.framework.input_system;

import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.game_system.GameFacade;

/**
 * Base class for pooled input commands; instances are reused, so state must travel through
 * copyParameters.
 */
public abstract class InputCommand {	
	public short clientID;
	public boolean executed=false;
	public boolean transmitted = false;
	
	public byte lerpTime;
	public double genTime;
	private GameFacade mGameFacade;
	
	public InputCommand(){
	}
	
	public InputCommand(short id){
		clientID = id;
	}

	public void addGameFascade(GameFacade aGameFacade) {
		mGameFacade = aGameFacade;
	}
	
	/* copy only necessary parameters */
	public void copyParameters(InputCommand aInputCommand){
		// Copies into the argument, not from it: this command is the source, the pooled instance
		// the target.
		aInputCommand.genTime = genTime;
		aInputCommand.lerpTime = lerpTime;
		aInputCommand.clientID = clientID;
		aInputCommand.executed = executed;
		aInputCommand.transmitted = transmitted;
	}
	
	
	/* 
	 * Create a new instance of the command. 
	 * Only necessary parameters for the function of the game has to be set.
	 * (--> time parameter not necessary)
	*/
	public abstract InputCommand newCommand();
	
	public void updateTime() {
		// Requires addGameFascade first; otherwise mGameFacade is null here.
		genTime = mGameFacade.getOverallTime();
	}
	
	public abstract void execute(AbstractGameSystem gameSystem);
	
}
