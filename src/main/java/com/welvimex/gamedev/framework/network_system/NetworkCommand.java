/*
 * Fixed negative codes for handshake steps: connect, disconnect, accepting or discarding a
 * connection, readiness, and game start.
 */
package com.welvimex.gamedev.framework.network_system;

public abstract class NetworkCommand {
	public static final int CONNECT						= -1;
	public static final int DISCONNECT					= -2;
	public static final int CONNECTION_ACCEPTED 		= -3;
	public static final int CONNECTION_DISCARDED		= -4;
	public static final int READY_TO_START_GAME			= -5;
	public static final int GAME_STARTED				= -6;
}
