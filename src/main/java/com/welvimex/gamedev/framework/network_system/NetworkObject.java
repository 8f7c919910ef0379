/*
 * State that is turned into text for sending and rebuilt from received text.
 */
package com.welvimex.gamedev.framework.network_system;

public interface NetworkObject {
	public String serializeData();
	public void resolveSerialization(String data);
}
