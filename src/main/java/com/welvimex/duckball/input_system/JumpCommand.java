/*
 * Turns a touch press and release for one client into jump control in the volley game: the press
 * hook calls startJump and the release hook calls stopJump, each with this command's clientID. The
 * game system handed to either hook must be a VolleyGameSystem, or the cast throws a
 * ClassCastException. newCommand gives a fresh command for the same client.
 */
package com.welvimex.duckball.input_system;

import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.input_system.InputCommand;
import com.welvimex.gamedev.framework.input_system.TouchInputCommand;

public class JumpCommand extends TouchInputCommand
{
	// ---------------------------------------------------------------------------------------------
	public JumpCommand(short clientID)
	{
		super(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	protected void executePressCommand(AbstractGameSystem gameSystem)
	{
		((VolleyGameSystem) gameSystem).startJump(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	protected void executeReleaseCommand(AbstractGameSystem gameSystem)
	{
		((VolleyGameSystem) gameSystem).stopJump(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public InputCommand newCommand()
	{
		// Builds the copy from the client ID alone, so nothing else held by this command is passed
		// to the new one.
		return new JumpCommand(clientID);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		// Appends the inherited isPressed value to the label, so a log line shows whether the
		// command was a press.
		return "Jump Command - " + isPressed;
	}
	// ---------------------------------------------------------------------------------------------
}
