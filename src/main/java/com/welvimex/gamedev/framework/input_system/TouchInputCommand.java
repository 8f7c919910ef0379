/*
 * Input command that carries a press flag and a touch position. It runs the press or release
 * action depending on the flag, then marks itself executed.
 */
package com.welvimex.gamedev.framework.input_system;

import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;

public abstract class TouchInputCommand extends InputCommand {
	
	public boolean isPressed =false;
	public float[] touchPosition;
	
	public TouchInputCommand(){
		touchPosition = new float[2];

	}
	public TouchInputCommand(short id) {
		super(id);
		touchPosition = new float[2];
	}
	
	@Override
	public void copyParameters(InputCommand aInputCommand) {
		// Casts the target, so it must also be a TouchInputCommand. The position is copied element
		// by element into the target's own array.
		super.copyParameters(aInputCommand);
		((TouchInputCommand)aInputCommand).isPressed= isPressed;
		((TouchInputCommand)aInputCommand).touchPosition[0] = touchPosition[0];
		((TouchInputCommand)aInputCommand).touchPosition[1] = touchPosition[1];
	}
	@Override
	public void execute(AbstractGameSystem gameSystem) {
		if(isPressed){
			executePressCommand(gameSystem);
		}
		else{
			executeReleaseCommand(gameSystem);
		}
		executed=true;
	}

	protected abstract void executeReleaseCommand(AbstractGameSystem gameSystem);
	
	protected abstract void executePressCommand(AbstractGameSystem gameSystem);
}
