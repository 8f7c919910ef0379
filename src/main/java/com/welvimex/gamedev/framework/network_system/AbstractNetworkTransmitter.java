/*
 * Sends the serialized state of one network object over UDP on its own thread, roughly five times
 * per second. initNetworkTransmitter must supply the port, peer address and socket before start.
 * run then connects the socket to that peer. After that it repeatedly serializes object 4 from the
 * NetworkInterface, adds the end sign that the receiver scans for, and sends the result.
 */
package com.welvimex.gamedev.framework.network_system;

import com.welvimex.gamedev.framework.DevTools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class AbstractNetworkTransmitter extends Thread {
	private NetworkInterface mNetworkInterface;
	private InetAddress serverAddr;
	private DatagramSocket socket;
	private int port;
	private String ipAddress = "192.168.178.200";
	
	public AbstractNetworkTransmitter(NetworkInterface networkInterface) {
		this.mNetworkInterface = networkInterface;
	}
	
	/**
	 * The socket is passed in rather than created here, so it can be one that a receiver has
	 * already bound.
	 */
	public void initNetworkTransmitter(int port, String otherIPAddress, DatagramSocket socket) {
		this.port = port;
		this.ipAddress = otherIPAddress;
		this.socket = socket;
		DevTools.println("connected: " + socket);
	}

	public void run() {
		boolean online = true;
		try {
			InetSocketAddress serverAdress = new InetSocketAddress(InetAddress.getByName(ipAddress), port);
			DevTools.malloc("AbstractNetworkTransmitter - InetSocketAddress>");
			// A failed lookup or connect is only printed, and the send loop below still runs.
			socket.connect(serverAdress);
		} catch (UnknownHostException e2) {
			e2.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		DatagramPacket sendPacket;
		try {
			DevTools.println("START transmitting");
			
			while(online) {
				// The terminator lets the receiver cut the message out of its fixed-size buffer.
				String messageStr = mNetworkInterface.getNetworkObject(4).serializeData()+NetworkConfig.END_MESSAGE_SIGN;
				// getBytes uses the platform default charset, and the receiver decodes with that
				// same default.
				byte[] buf = messageStr.getBytes();
				sendPacket = new DatagramPacket(buf, buf.length, serverAddr, port);
				DevTools.malloc("AbstractNetworkTransmitter - DatagramPacket>");
				socket.send(sendPacket);
				try {
					// Waits 200 ms between sends.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
