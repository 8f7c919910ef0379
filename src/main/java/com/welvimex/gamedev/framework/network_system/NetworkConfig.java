/*
 * Shared protocol constants: the message terminator, the receive buffer size in bytes, and the
 * default UDP port.
 */
package com.welvimex.gamedev.framework.network_system;

public abstract class NetworkConfig {
	public static final char END_MESSAGE_SIGN 			= (char) 7;
	public static final int MASSAGE_LENGTH				= 200;
	public static final int DEFAULT_PORT				= 3141;
}
