/*
 * Turns a touch press and release for one client into leftward movement in the volley game: the
 * press hook calls startMovePlayerLeft with this command's clientID. The release hook calls
 * stopMove, the same method MoveRightCommand calls, so either release stops that client's
 * movement. The game system passed in must be a VolleyGameSystem, or the cast throws.
 */
package com.welvimex.duckball.input_system;

import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.input_system.InputCommand;
import com.welvimex.gamedev.framework.input_system.TouchInputCommand;

public class MoveLeftCommand extends TouchInputCommand
{
	// ---------------------------------------------------------------------------------------------
	public MoveLeftCommand(short clientID)
	{
		super(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	protected void executePressCommand(AbstractGameSystem gameSystem)
	{
		((VolleyGameSystem) gameSystem).startMovePlayerLeft(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	protected void executeReleaseCommand(AbstractGameSystem gameSystem)
	{
		((VolleyGameSystem) gameSystem).stopMove(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public InputCommand newCommand()
	{
		// Only the client ID goes into the new command; no other state of this one is carried
		// over.
		return new MoveLeftCommand(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		// Labels the log text with the inherited isPressed value.
		return "Move Left Command - " + isPressed;
	}
	// ---------------------------------------------------------------------------------------------
}
