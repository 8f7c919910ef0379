/*
 * Game-side hub: the receiver delivers message text to it, and the transmitter fetches objects
 * from it.
 */
package com.welvimex.gamedev.framework.network_system;

import java.util.ArrayList;

public interface NetworkInterface {
	public void setNetworkObjectData(String data);
	public ArrayList<NetworkObject> getNetworkObjects();
	public NetworkObject getNetworkObject(int index);
}
