/*
 * Receives UDP datagrams on its own thread and passes each message's text to a NetworkInterface.
 * initNetworkReceiver must bind the socket before start, because run reads from it. getSocket
 * exposes that socket so other code, such as initNetworkTransmitter, can reuse it.
 */
package com.welvimex.gamedev.framework.network_system;

import com.welvimex.gamedev.framework.DevTools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class AbstractNetworkReceiver extends Thread {
	DatagramSocket socket;
	private int port;
	private boolean online;
	NetworkInterface mNetworkInterface;
	
	public AbstractNetworkReceiver(NetworkInterface networkInterface) {
		this.mNetworkInterface = networkInterface;
	}
	
	public DatagramSocket getSocket() {
		return socket;
	}
	
	public void initNetworkReceiver(int port) {
		this.port = port;
		try {
			// If the port is already in use, binding throws a SocketException, which is only
			// printed, and socket stays null.
			socket = new DatagramSocket(port);
			DevTools.malloc("AbstractNetworkReceiver - DatagramSocket>");
		} catch (SocketException e) {
			DevTools.println(e.toString());
			e.printStackTrace();
		}
	}

	public void run() {
		online = true;
		// One buffer and one packet are reused for every receive, so a datagram longer than
		// MASSAGE_LENGTH bytes is cut short.
		byte[] buf = new byte[NetworkConfig.MASSAGE_LENGTH];
		DevTools.malloc("AbstractNetworkReceiver - byte[" + NetworkConfig.MASSAGE_LENGTH + "]>");
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		DevTools.malloc("AbstractNetworkReceiver - DatagramPacket>");
		try {
			while(online) {
				// receive blocks until a datagram arrives.
				socket.receive(packet);
				String data = new String(packet.getData());
				DevTools.malloc("AbstractNetworkReceiver - String>");
				// Text without the terminator is skipped; everything from the terminator on,
				// including unused buffer bytes, is dropped.
				int endString = data.indexOf(NetworkConfig.END_MESSAGE_SIGN);
				if (endString < 0) {
					continue;
				}
				data = data.substring(0, endString);
				mNetworkInterface.setNetworkObjectData(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
