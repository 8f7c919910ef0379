/*
 * Builds and runs a duck volleyball match. setupGame creates the background, clouds, both players,
 * the net and the ball, registers each as a local game object, starts the AI engine and adds three
 * touch buttons. The facade callbacks pass input by index into the players array. For networking,
 * the ball and both players are exposed as network objects, and each incoming line goes to the
 * object matching its leading id. setupGame must run before any callback or network method,
 * because players, ball and aiEngine are null until then.
 */
package com.welvimex.duckball.game_system;

import com.welvimex.duckball.ai_system.VolleyAISystem;
import com.welvimex.duckball.input_system.JumpCommand;
import com.welvimex.duckball.input_system.MoveLeftCommand;
import com.welvimex.duckball.input_system.MoveRightCommand;
import com.welvimex.duckball.input_system.VolleyKey;
import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.EntitySynchronizer;
import com.welvimex.gamedev.framework.SQLiteHelper;
import com.welvimex.gamedev.framework.ai_system.AbstractAISystem;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.game_system.StaticBackground_1280x720;
import com.welvimex.gamedev.framework.grafik_system_2D.GraphicContent;
import com.welvimex.gamedev.framework.input_system.InputCommand;
import com.welvimex.gamedev.framework.input_system.TouchButton;
import com.welvimex.gamedev.framework.input_system.TouchInputCommand;
import com.welvimex.gamedev.framework.network_system.NetworkInterface;
import com.welvimex.gamedev.framework.network_system.NetworkObject;

import java.util.ArrayList;

public class VolleyGameSystem extends AbstractGameSystem implements VolleyGameFacade, NetworkInterface {

	//game components
	public Ball ball;
	/**
	 * Index 0 is the left duck (id 3) and index 1 the right duck (id 4). These indices are the no
	 * arguments of the facade callbacks.
	 */
	public Player[] players;
	
	// game settings
	public static final float GRAVITATION = -2000; // negative
	public static final int MAX_BALL_HITS = 3;
	public static final float SCREEN_WIDTH = 1280; // pixels
	public static final float SCREEN_HEIGHT = 720; // pixels
	public final float GAME_SPEED = 1.0f;
	/**
	 * Every touch button and command built here drives players[0], the left duck.
	 */
	public final short playerID = 0;
	/**
	 * The match is played against the computer duck.
	 */
	public static final int ONE_PLAYER_MODE = 0;
	public int mMatchMode = ONE_PLAYER_MODE;
	
	/**
	 * Built in setupGame, not through createAiSystem, which returns null.
	 */
	private AbstractAISystem aiEngine;
	ArrayList<Cloud> clouds;
	
	public VolleyGameSystem(EntitySynchronizer synchronizer, GraphicContent grafik, SQLiteHelper db) {
		super(synchronizer, grafik, db);
	}
	
	 /**
	  * An AI step runs once per game step, and only after setupGame has set aiEngine.
	  */
	 @Override
	protected void makeGameStepAtBeginning(double overallTime,
			double deltaTime) {
			// Make an AI step, if an AI engine exists
			if (aiEngine != null)
				aiEngine.executeAiStep();
		}
	
	@Override
	protected void gameOver() {
	}
	
	@Override
	public void setupGame() {
		String[] backgroundPaths;
		
		// Background
		players = new Player[2];
		backgroundPaths = new  String[] {"bg/background-1-1.png", "bg/background-2-1.png", "bg/background-1-2.png", "bg/background-2-2.png"};
		AbstractGameObject bg = new StaticBackground_1280x720(backgroundPaths); 
		addLocalGameObject(bg);
		
		// Clouds
		creatClouds();
		
		//Player
		players[0] = new Player(3, false);
		addLocalGameObject(players[0]);
		players[0].mPositionX = Player.startPositionLeft - 50;
		players[0].mPositionX = Player.startPositionLeft;
		
		players[1] = new Player(4, true);
		addLocalGameObject(players[1]);
		// The right duck is placed 50 px outward from the spot that would put its head under the
		// ball start.
		players[1].mPositionX = Player.startPositionRight + 50;
		
		//Net
		VolleyNet net = new VolleyNet();
		addLocalGameObject(net);
		
		//Ball
		ball = new Ball(2, "original ball");
		addLocalGameObject(ball);
		// Both players must exist before they are handed to the ball.
		ball.addPlayer(players[0]);
		ball.addPlayer(players[1]);
		
		//AI engine
		aiEngine = new VolleyAISystem(this);
		// The synchronizer is set before start so the engine has it from its first step.
		aiEngine.synchronizer = synchronizer;
		aiEngine.start();
		
		setupButtons();
	}

	private void setupButtons() {
		TouchInputCommand jumpCommand;
		TouchButton jumpButton;
		
		String[] keyPaths = new String[2];
		jumpCommand = new JumpCommand(playerID);
		keyPaths[0] = "keys/arrow-key-up.png";
		keyPaths[1] = "keys/arrow-key-up-colored.png";
		// Three 200x200 keys along the bottom at y 10: left at x 5, right at x 240, and jump at
		// SCREEN_WIDTH - 260 = 1020.
		jumpButton = new VolleyKey(200, 200, SCREEN_WIDTH - 260,
				10, keyPaths);
		addButton(jumpButton, jumpCommand, this);
		
		keyPaths[0] = "keys/arrow-key-left.png";
		keyPaths[1] = "keys/arrow-key-left-colored.png";
		TouchButton leftButton = new VolleyKey(200, 200, 5,
				10, keyPaths);
		TouchInputCommand leftCommand = new MoveLeftCommand(playerID);
		addButton(leftButton, leftCommand, this);
		
		keyPaths[0] = "keys/arrow-key-right.png";
		keyPaths[1] = "keys/arrow-key-right-colored.png";
		TouchButton rightButton = new VolleyKey(200, 200, 240,
				10, keyPaths);
		TouchInputCommand rightCommand = new MoveRightCommand(playerID);
		addButton(rightButton, rightCommand, this);
	}

	private void creatClouds() {
		// Nine clouds at fixed positions, each kept in clouds and also registered as a local
		// object. Two sit beyond the screen edges, at x 1900 and x -20.
		clouds = new ArrayList<Cloud>();
		
		String[] cloudsPic;
		Cloud cloud;
		
		cloudsPic = new String[1];
		cloudsPic[0] = "clouds/cloud-1.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 75;
		cloud.mPositionY = 570;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-2.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 840;
		cloud.mPositionY = 435;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-3.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 495;
		cloud.mPositionY = 600;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-4.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 795;
		cloud.mPositionY = 405;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-5.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 22;
		cloud.mPositionY = 420;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-6.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 960;
		cloud.mPositionY = 630;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-7.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 555;
		cloud.mPositionY = 645;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-3.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = 1900;
		cloud.mPositionY = 585;
		clouds.add(cloud);
		addLocalGameObject(cloud);
		
		cloudsPic[0] = "clouds/cloud-6.png";
		cloud = new Cloud(cloudsPic);
		cloud.mPositionX = -20;
		cloud.mPositionY = 390;
		clouds.add(cloud);
		addLocalGameObject(cloud);
	}
	
	// ----------------------------- Callbacks -----------------------------

	@Override
	public void startMovePlayerLeft(int no) {
		// There is no bounds check: an index other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException.
		players[no].startMoveLeft();
	}
	
	@Override
	public void startMovePlayerRight(int no) {
		players[no].startMoveRight();
	}

	@Override
	public void stopMove(int no) {
		players[no].stopMove();
	}

	@Override
	public void startJump(int no) {
		players[no].startJump();
	}

	@Override
	public void stopJump(int no) {
		players[no].stopJump();
	}
	
	public void restartRound() {
		ball.restartRound();
	}
	
	/**
	 * Always false, so the match never ends through this check.
	 */
	public boolean isGameOver() {
		return false;
	}
	
	public Ball getBall() {
		return ball;
	}
	
	public Player getPlayer(int no) {
		return players[no];
	}

	@Override
	public ArrayList<NetworkObject> getNetworkObjects() {
		// A new list is built on every call, in the order ball, left duck, right duck.
		ArrayList<NetworkObject> objects = new ArrayList<NetworkObject>();
		objects.add(ball);
		objects.add(players[0]);
		objects.add(players[1]);
		return objects;
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onResume() {
		
	}

	@Override
	public void setNetworkObjectData(String dataString) {
		// Reads the id before the first space, e.g. "4 700.0 150.0 0.0 0.0" goes to players[1]. An
		// unknown id makes getNetworkObject return null, and the call then throws
		// NullPointerException.
		int spaceIndex = dataString.indexOf(" ");
		int id = Integer.parseInt(dataString.substring(0, spaceIndex));
		getNetworkObject(id).resolveSerialization(dataString);
	}

	@Override
	public NetworkObject getNetworkObject(int id) {
		// Linear search through the three network objects, casting each one to read its id. It
		// returns null when nothing matches.
		ArrayList<NetworkObject> objects = getNetworkObjects();
		for (int i = 0; i < objects.size(); i++) {
			NetworkObject obj = objects.get(i);
			if (((AbstractGameObject) obj).gameComponentID == id) {
				return obj;
			}
		}
		return null;
	}

	@Override
	protected AbstractAISystem createAiSystem() {
		DevTools.malloc("VolleyGameSystem - VolleyAiSystem");
		// Returns no engine. The real AI system is created directly in setupGame.
		return null;
	}

	@Override
	public ArrayList<InputCommand> initGameCommands() {
		ArrayList<InputCommand> commands = new ArrayList<InputCommand>();
		commands.add(new MoveLeftCommand(playerID));
		commands.add(new MoveRightCommand(playerID));
		commands.add(new JumpCommand(playerID));
		return commands;
	}
	
	@Override
	public long getOverallTime() {
		// The base time is multiplied by 1000 and truncated, so 2.5 becomes 2500.
		return (long) (super.getTime() * 1000);
	}
}
