/*
 * Builds unstarted VolleyGameSystem instances on one built activity and tests them as the network
 * side of the game. The ball and the two ducks are found by ids 2, 3 and 4. A text record of id,
 * x, y and the two velocities sets an object's state. A transmitter attached to one game sends
 * over loopback UDP to another game's receiver, and the second game's right duck takes the first
 * one's values. newGame stops each game's AI thread before it is used.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;

import com.welvimex.duckball.game.VolleyGameState;
import com.welvimex.duckball.game_system.Player;
import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.duckball.grafic_system.VolleyGraphicContent;
import com.welvimex.gamedev.framework.network_system.AbstractNetworkReceiver;
import com.welvimex.gamedev.framework.network_system.AbstractNetworkTransmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * UDP sync between two games on loopback: the game system is the network interface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkSyncTest
{
	private DuckBall mActivity;

	@Before
	public void setUp()
	{
		// The activity is only built; it supplies the assets and the context for the game states.
		mActivity = Robolectric.buildActivity(DuckBall.class).get();
	}

	@Test
	public void networkObjectsAreTheBallAndTheDucksByTheirIds() throws Exception
	{
		VolleyGameSystem game = newGame();
		assertEquals(3, game.getNetworkObjects().size());
		assertSame(game.ball, game.getNetworkObject(2));
		assertSame(game.players[0], game.getNetworkObject(3));
		assertSame(game.players[1], game.getNetworkObject(4));

		// Record fields are space-separated: id, x, y, velocity x, velocity y; 0.5 and 0.25 are
		// exact floats, so a delta of 0 holds.
		game.setNetworkObjectData("3 410.5 180.25 -670.0 300.5");
		assertEquals(410.5f, game.players[0].mPositionX, 0);
		assertEquals(180.25f, game.players[0].mPositionY, 0);
		assertEquals(-670f, game.players[0].mVelocityX, 0);
		assertEquals(300.5f, game.players[0].mVelocityY, 0);
	}

	@Test
	public void transmitterSendsTheRightDuckToTheOtherGame() throws Exception
	{
		VolleyGameSystem first = newGame();
		VolleyGameSystem second = newGame();
		AbstractNetworkReceiver firstReceiver = new AbstractNetworkReceiver(first);
		// Each receiver is set up with port 0; the second one's actual port is read back from its
		// socket when the transmitter is set up.
		firstReceiver.initNetworkReceiver(0);
		AbstractNetworkReceiver secondReceiver = new AbstractNetworkReceiver(second);
		secondReceiver.initNetworkReceiver(0);
		AbstractNetworkTransmitter transmitter = new AbstractNetworkTransmitter(first);
		try
		{
			// Only the second game's receiver runs; the first's socket is handed to the
			// transmitter.
			secondReceiver.start();
			Player sent = first.players[1];
			// Exact float values let the polling below compare with ==.
			sent.mPositionX = 900.5f;
			sent.mPositionY = 300.25f;
			sent.mVelocityX = -120f;
			sent.mVelocityY = 55f;
			transmitter.initNetworkTransmitter(secondReceiver.getSocket().getLocalPort(), "127.0.0.1", firstReceiver.getSocket());
			transmitter.start();

			Player received = second.players[1];
			GameRun.waitUntil(() -> received.mPositionX == 900.5f && received.mPositionY == 300.25f
					&& received.mVelocityX == -120f && received.mVelocityY == 55f, 5000);
			// The left duck of the second game must not have taken the sent x.
			assertNotEquals(900.5f, second.players[0].mPositionX, 0);
		}
		finally
		{
			// Sockets are closed first, then each thread is given up to 2 s to end.
			firstReceiver.getSocket().close();
			secondReceiver.getSocket().close();
			transmitter.join(2000);
			secondReceiver.join(2000);
		}
	}

	/** A game system that is not started: its AI thread stops too. */
	private VolleyGameSystem newGame() throws InterruptedException
	{
		VolleyGameSystem game = new VolleyGameSystem(new VolleyGameState(mActivity), new VolleyGraphicContent(mActivity.getAssets()), null);
		// Set before anything runs; the game's AI thread, read by reflection from aiEngine, is
		// then joined for up to 5 s.
		game.isStoped = true;
		((Thread) ReflectionHelpers.getField(game, "aiEngine")).join(5000);
		return game;
	}
}
