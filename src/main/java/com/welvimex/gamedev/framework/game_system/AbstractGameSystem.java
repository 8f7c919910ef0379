package com.welvimex.gamedev.framework.game_system;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.EntitySynchronizer;
import com.welvimex.gamedev.framework.GameEntity;
import com.welvimex.gamedev.framework.SQLiteHelper;
import com.welvimex.gamedev.framework.ai_system.AbstractAISystem;
import com.welvimex.gamedev.framework.grafik_system_2D.GameObjectVisualizer;
import com.welvimex.gamedev.framework.input_system.InputCommand;
import com.welvimex.gamedev.framework.input_system.InputCommandBuffer;
import com.welvimex.gamedev.framework.input_system.TouchButton;
import com.welvimex.gamedev.framework.input_system.TouchButtonCollection;
import com.welvimex.gamedev.framework.input_system.TouchInputCommand;
import com.welvimex.gamedev.framework.sound_system.SoundSystem;

import java.util.ArrayList;

/**
 * Runs game logic with a fixed time step and reports the leftover fraction to observers for
 * interpolation.
 */
public abstract class AbstractGameSystem extends GameEntity implements InterpolationValueObservable, TouchButtonCollection {

	/**
	 * Each logic step advances 1 ms, for example 0.016 s of frame time gives 16 steps.
	 */
	public static final double dt = 0.001d;	/** Constant time step for game logic to be performed. */

	private long lastTime;							/** Nanosecond precision of time of last run method call. */
	/**
	 * Static, so it is shared by every game system instance.
	 */
	public static double overallTime = 0.0d;		/** Overall time of run method execution in a double precision. */
	private double accumulator;						/** The amount of time that has not been used yet in the run method. */
	protected EntitySynchronizer mSynchronizerSystem; 	/** Entity synchronizer. */
	private GameObjectVisualizer mObjectVisualizer;	/** Game object, graphic object assignment service. */
	private ArrayList<AbstractGameObject> localGameComponents; /** List of game objects that are kept locally. */
	private double mAlpha = 0d;						/** Alpha value for interpolation. */
	private ArrayList<InterpolationValueObserver> mInterpolationObservers; /** List of observers for alpha interpolation value. */
	private float frameTime = 0.0f;					/* Time of current game frame run. */
	public volatile boolean isGameOver = false;
	public volatile boolean isStoped = false;
	private volatile boolean isPaused = false;
	private InputCommandBuffer mInputCommandBuffer;	/* Buffer for adding and reading of the user input commands. */
	public boolean setUp = false;					/* Whether the game engine has been set up. */
	private SQLiteHelper mSQLiteHelper;				/* Helper for getting SQL database. */
	private SQLiteDatabase mDatabase;				/* Database for game content and user data. */
	private boolean isServer = true;				/* Whether the game is executed on server. */
	protected AbstractAISystem mAiSystem;					/* Game specific implementation of AI system. */
	private ArrayList<TouchButton> touchButtons; /** List of all TouchButton game entitys. */
	private SoundSystem mSoundSystem;
	
	/**
	 * Without a SQLite helper, so button parameters are neither stored nor loaded.
	 */
	public AbstractGameSystem(EntitySynchronizer synchSys, GameObjectVisualizer objectVisualizer) {
		synchronizer = synchSys;
		mObjectVisualizer = objectVisualizer;
		constructor();
	}
	
	public AbstractGameSystem(EntitySynchronizer synchSys, GameObjectVisualizer objectVisualizer, SQLiteHelper sqliteHelper) {
		mSQLiteHelper = sqliteHelper;
		synchronizer = synchSys;
		mObjectVisualizer = objectVisualizer;
		constructor();
	}
	
	/**
	 * Order matters: the command buffer and database must exist before setupGame, and setUp
	 * becomes true only after it.
	 */
	private void constructor() {
		localGameComponents = new ArrayList<AbstractGameObject>();
		DevTools.malloc("AbstractGameEngine - localGameComponents - ArrayList<AbstractGameObject>()");
		touchButtons = new ArrayList<TouchButton>();
		DevTools.malloc("AbstractGameEngine - touchButtons - ArrayList<TouchButton>()");
		mInterpolationObservers = new ArrayList<InterpolationValueObserver>();
		lastTime = System.nanoTime();
		setName("GameSystem");
		ArrayList<InputCommand> commands = initGameCommands();
		mInputCommandBuffer = new InputCommandBuffer();
		mInputCommandBuffer.init(commands);
		if (mSQLiteHelper != null) {
			// Opened only when a helper was given; otherwise button parameters are never loaded.
			mDatabase = mSQLiteHelper.getWritableDatabase();
		}
		setupGame();
		setUp = true;
	}

	@Override
	public ArrayList<TouchButton> getTouchButtons() {
		return touchButtons;
	}
	
	protected void addLocalGameObject(AbstractGameObject gameComponent) {
		// An object without an ID gets one above the highest existing one.
		if (gameComponent.gameComponentID < 0) {
			// the game entity's ID was not set explicitly, if the ID is -1 in gameComponent.id
			int tmpID = 0;
			for (int i=0; i<localGameComponents.size(); i++) {
				AbstractGameObject obj = localGameComponents.get(i);
				int id = obj.gameComponentID; 
				// For example existing IDs 0, 3 and 1 give 4.
				if (tmpID <= id) {
					tmpID = id + 1; 
				}
			}
			gameComponent.gameComponentID = tmpID;
		}
		// Objects are updated in the order they are added.
		localGameComponents.add(gameComponent);
		if (gameComponent instanceof TouchButton) {
			touchButtons.add((TouchButton)gameComponent);
		}
		this.mObjectVisualizer.visualize(gameComponent);
	}
	
	protected void addforeignGameObject(AbstractGameObject gameComponent) {
		
	}
	
	protected void deleteGameObject(AbstractGameObject gameComponent) {
		// Unknown objects are ignored and not flagged for disposal.
		if (localGameComponents.contains(gameComponent)) {
			localGameComponents.remove(gameComponent);
			if (gameComponent instanceof TouchButton) {
				touchButtons.remove(gameComponent);
			}
			gameComponent.dispose = true;
		}
	}
		
	/**
	 * Sets up the game. Called once while the game system is constructed.
	 */
	protected abstract void setupGame();
	
	/**
	 * Puts a button in the game and specifies what happens when the button is pressed.
	 * @param button
	 * @param inputCommand - Command that holds the specification, what should happen when the button is clicked.
	 * @param gameFascade - facade handed over to the input command.
	 */
	@Override
	public void addButton(TouchButton button, TouchInputCommand inputCommand, GameFacade gameFascade) {
		// The button's stored parameters are applied before it is visualized.
		inputCommand.addGameFascade(gameFascade);
		button.setInputCommandBuffer(mInputCommandBuffer);
		button.setInputCommand(inputCommand);
		assignButtonParameters(button, mDatabase);
		addLocalGameObject(button);
	}
	
	@Override
	public void runGameEntity() {
		// Visualization is required, so the loop refuses to start without it.
		if (mObjectVisualizer == null) {
			throw new NullPointerException("No GameObjectVisualizer has been set yet");
		}
		// Busy loop: while paused it spins without synchronizing.
		while (isGameOver == false && (isStoped == false)) {
			if (isPaused == false) {
				synchronizer.synchronizeGameEntity(this);
				
				long newTime = System.nanoTime();		
				// Nanoseconds to seconds.
				frameTime = (newTime - lastTime) / 1000000000f;
				// clamp the frame time
				if (frameTime > 0.25f) frameTime = 0.25f;
				lastTime = newTime;
				
				accumulator += frameTime;
				
				// Input is executed once per step, before objects are updated.
				while (accumulator >= dt) {
					makeGameStepAtBeginning(overallTime, dt);	// code that is executed before each step
					ArrayList<InputCommand> commands = mInputCommandBuffer.readBuffer();
					for (int i=0; i<commands.size(); i++) {
						InputCommand cmd = commands.get(i);
						cmd.execute(this);
					}				
					for (int i=0; i<localGameComponents.size(); i++) {
						AbstractGameObject obj = localGameComponents.get(i);
						// The previous state must be saved before update so interpolation has both
						// ends.
						obj.updatePreviousState();
						obj.update(overallTime, dt);
					}
					overallTime += dt;
					// What remains is always below dt.
					accumulator -= dt;
				}
				// Fraction of a step left over, in [0, 1), for example 0.0004 s gives 0.4.
				mAlpha = accumulator / dt;
				notifyObservers(mAlpha);
			}
		}
		// Called once when the loop ends for either reason.
		gameOver();
	}

	protected InputCommandBuffer getInputCommandBuffer() {
		return mInputCommandBuffer;
	}
	
	/**
	 * Creates the {@link com.welvimex.gamedev.framework.input_system.InputCommand} objects
	 * that the input command buffer is initialized with.
	 * @return list of input commands
	 */
	protected abstract ArrayList<InputCommand> initGameCommands();
	
	@Override
	protected boolean hasPriority() {
		// The game system thread takes priority over others, such as AI.
		return true;
	}
	
	protected abstract void makeGameStepAtBeginning(double overallTime, double dt);

	protected abstract void gameOver();

    protected void playSound(int effectID) {
        // With no sound system set, sounds are silently skipped.
        if (mSoundSystem != null)
            mSoundSystem.playSoundEffect(effectID);
    }
	
	public abstract void onDestroy();

	public abstract void onResume();
	
	@Override
	public void storeButtonParameters(TouchButton button, SQLiteDatabase database) {
		// The database argument is unused; a writable database is reopened from the helper.
		if (mSQLiteHelper != null) {
			mDatabase = mSQLiteHelper.getWritableDatabase();
			ContentValues updateValues = new ContentValues();
			updateValues.put("sizeX", button.mWidth);
			updateValues.put("sizeY", button.mHeight);
			updateValues.put("positionX", button.mPositionX);
			updateValues.put("positionY", button.mPositionY);
			// a null name never matches any row
			int updateResult = button.mButtonName != null
					? mDatabase.update("buttons", updateValues, "name=?", new String[] {button.mButtonName})
					: 0;
			// An update that matches no row falls back to an insert.
			if (updateResult <= 0) {
				// no stored row for this button yet, so insert it now
				updateValues.put("name", button.mButtonName);
				mDatabase.insert("buttons", null, updateValues);
			}
		}
	}
	
	@Override
	public void assignButtonParameters(TouchButton button, SQLiteDatabase database) {
		// Without a name or database the button keeps its own parameters.
		if (button.mButtonName == null || mDatabase == null) {
			return;
		} else {
			// Reads every row and matches names here; a later matching row overwrites an earlier
			// one.
			Cursor cursor = mDatabase.query("buttons", null, null, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// A row stored for an unnamed button has a null name and matches no button.
				if (button.mButtonName.equals(name)) {
					// Values are read as integers, so stored fractions are truncated.
					button.mPositionX = cursor.getInt(cursor.getColumnIndex("positionX"));
					button.mPositionY = cursor.getInt(cursor.getColumnIndex("positionY"));
					button.mWidth = cursor.getInt(cursor.getColumnIndex("sizeX"));
					button.mHeight = cursor.getInt(cursor.getColumnIndex("sizeY"));
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
	}
	
	/**
	 * Sets the sound system.
	 * @param soundSys - set to null, if you dont want to have any sound in your game.
	 */
	public void setSoundSystem(SoundSystem soundSys) {
		mSoundSystem = soundSys;
	}
	
	@Override
	public String toString() {
		return "GameEngine "; 
	}
	
	public void onPause() {
	}
	
	public void gamePause() {
		isPaused = true;
	}

	/**
	 * Call when game activity is resumed, e.g., from onResume() method.
	 */
	public void gameResume() {
		if (isPaused) {
			// Resets the clock so the paused time is not counted as one long frame.
			lastTime = System.nanoTime();
			isPaused = false;
		}
	}

	@Override
	public void addObserver(InterpolationValueObserver observer) {
		mInterpolationObservers.add(observer);
	}

	/**
	 * Removes given observer from mInterpolationObservers list.
	 * @param observer
	 */
	@Override
	public void deleteObserver(InterpolationValueObserver observer) {
		mInterpolationObservers.remove(observer);
	}
	
	/**
	 * Clear the mInterpolationObservers list.
	 */
	@Override
	public void deleteObservers() {
		mInterpolationObservers.clear();
	}
	
	@Override
	public void notifyObservers(double alpha) {
		for (int i=0; i<mInterpolationObservers.size(); i++) {
			InterpolationValueObserver observer = mInterpolationObservers.get(i);
			// Called from the game system thread.
			observer.update(alpha);
		}
	}
	
	protected double getTime() {
		return overallTime;
	}
	
	protected abstract AbstractAISystem createAiSystem();
}
