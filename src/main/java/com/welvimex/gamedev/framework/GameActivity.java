/*
 * Hosts the game in one landscape GLSurfaceView. onCreate reads the static feature flags, builds
 * the touch, sensor, sound and database helpers they ask for, gets a rendering system and a list
 * of game states from the subclass, and starts the first state. Touch events become up to two
 * screen points for the touch input system. Pause, resume, destroy and back go to whichever state
 * mCurrentGameState holds, and GameState.startSubSystems replaces that field when a state starts.
 */
package com.welvimex.gamedev.framework;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvimex.gamedev.framework.game_states.loading.LoadingState;
import com.welvimex.gamedev.framework.grafik_system_2D.RendereringSystem;
import com.welvimex.gamedev.framework.input_system.TouchInputSystem;
import com.welvimex.gamedev.framework.sound_system.SoundSystem;

import java.util.ArrayList;

public abstract class GameActivity extends Activity implements View.OnTouchListener, SensorEventListener
{
	// ---------------------------------------------------------------------------------------------
	protected static boolean        USE_TOUCH_INPT;
	protected static boolean        USE_ACCELEROMETER;
	protected static boolean        USE_FULLSCREEN_MODE;
	protected static boolean        USE_NO_APP_TITLE_MODE;
	protected static boolean        HAS_SQLITE_DB;

	// ---------------------------------------------------------------------------------------------

	static
	{
		// Defaults: touch, fullscreen and no title are on, and accelerometer and database are off.
		// onCreate reads the flags, so a subclass must change them in its own static block or
		// before calling super.onCreate.
		USE_TOUCH_INPT = true;
		USE_ACCELEROMETER = false;
		USE_FULLSCREEN_MODE = true;
		USE_NO_APP_TITLE_MODE = true;
		HAS_SQLITE_DB = false;
	}

	// ---------------------------------------------------------------------------------------------
	private TouchInputSystem        mTouchInputSystem;
	private SensorManager           mSensorManager;
	private Sensor                  mAccelerometer;
	private int[]                   mAccelerometerData;
	private GLSurfaceView           mGLSurfaceView;
	private RendereringSystem       mRenderingSystem;
	private SoundSystem             mSoundSystem;
	protected LoadingState          mDefaultLoadingState;
	protected GameState             mCurrentGameState;
	/**
	 * Filled once by createGameStates. Entry 0 is the state started at launch, and getGameState
	 * searches this list by ID.
	 */
	private ArrayList<GameState>    mGameStates;
	private SQLiteHelper mSQLiteHelper;

	// ---------------------------------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		System.gc();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mGLSurfaceView = new GLSurfaceView(this);

		//enable input and sensors
		if (USE_TOUCH_INPT == true)
		{
			// The listener sits on the surface view, so onTouch only sees touches on the game
			// surface. With the flag off, mTouchInputSystem stays null and onTouch returns at
			// once.
			mGLSurfaceView.setOnTouchListener(this);
			mTouchInputSystem = new TouchInputSystem();
		}
		if (USE_ACCELEROMETER == true)
		{
			// Built only when the flag is on. onPause and onResume check the same flag before
			// using mSensorManager, which is null otherwise.
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mAccelerometerData = new int[3];
		}
		if (USE_FULLSCREEN_MODE == true)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (USE_NO_APP_TITLE_MODE == true)
		{
			// requestWindowFeature has to run before content is set, or Android throws an
			// AndroidRuntimeException. Here it comes before setContentView further down.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (HAS_SQLITE_DB == true)
		{
			mSQLiteHelper = new SQLiteHelper(getBaseContext());
		}

		//Init of the sound system
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Lets the hardware volume keys control the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mSoundSystem = new SoundSystem(audioManager, getAssets());

		//create the rendering system, create the default loading state and init the states of the game
		mRenderingSystem = createRenderingSystem();
		createDefaultLoadingState();
		mGameStates = createGameStates();

		//initiation of the first state and the rendering system
		mCurrentGameState = mGameStates.get(0);
		// The first state becomes the rendering system's synchronizer. GameState implements
		// EntitySynchronizer, and its rendering and game steps take turns on one counter.
		mRenderingSystem.synchronizer = mCurrentGameState;
		// Started before setRenderer. GameState.run calls waitForRenderer on this object before it
		// loads any graphics.
		mRenderingSystem.start();
		mGLSurfaceView.setRenderer(mRenderingSystem);
		setContentView(mGLSurfaceView);
		// An ID of -1 makes findGameState return this state itself. Its thread then waits for the
		// renderer, loads the state and starts its subsystems.
		mCurrentGameState.activateGameState(-1);
	}

	// ---------------------------------------------------------------------------------------------
	public SQLiteHelper getSQLiteHelper()
	{
		// Null unless HAS_SQLITE_DB was true when onCreate ran.
		return mSQLiteHelper;
	}
	
	// ---------------------------------------------------------------------------------------------
	@Override
	protected void onPause()
	{
		super.onPause();
		// Order is the GL surface, then the current state, then the sensor listener; onResume
		// follows the same order.
		mGLSurfaceView.onPause();
		mCurrentGameState.onPause();
		if (USE_ACCELEROMETER == true)
		{
			mSensorManager.unregisterListener(this);
		}
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	protected void onResume()
	{
		super.onResume();
		mGLSurfaceView.onResume();
		mCurrentGameState.onResume();
		if (USE_ACCELEROMETER == true)
		{
			// SENSOR_DELAY_GAME asks for the event rate Android defines for games. The listener is
			// registered only while the activity is resumed.
			mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only the current state is told. The other states in mGameStates get no onDestroy call
		// here.
		mCurrentGameState.onDestroy();
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * {@inheritDoc}<br>
	 * Forwards up to two touch points to the touch input system.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Before both systems exist, or with touch input off, the event is consumed and ignored.
		if (mTouchInputSystem == null || mRenderingSystem == null)
		{
			return true;
		}
		// single touch
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			// Coordinates are cut down to whole pixels, and -1 marks a missing point. For example,
			// a tap at (120.7, 300.2) sends (120, 300, -1, -1).
			mTouchInputSystem.handleTouchInput((int) event.getX(), (int) event.getY(), -1, -1);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			// When the last finger lifts, both points are sent as missing.
			mTouchInputSystem.handleTouchInput(-1, -1, -1, -1);
		}
		// double touch
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
		{
			// When a second finger goes down, the pointers at index 0 and 1 fill the two pairs.
			mTouchInputSystem.handleTouchInput((int) event.getX(0), (int) event.getY(0), (int) event.getX(1), (int) event.getY(1));
		}
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
		{
			// Reads the index of the lifting pointer from the bits of getAction above the action
			// code.
			int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = event.getPointerId(pointerIndex);
			// If the pointer with ID 0 lifted, the remaining one is sent as the second point, for
			// example (-1, -1, x1, y1). Any other ID keeps index 0 as the first point.
			if (pointerId == 0)
			{
				mTouchInputSystem.handleTouchInput(-1, -1, (int) event.getX(1), (int) event.getY(1));
			}
			else
			{
				mTouchInputSystem.handleTouchInput((int) event.getX(0), (int) event.getY(0), -1, -1);
			}
		}
		// move
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			// A move with three or more pointers sends nothing.
			if (event.getPointerCount() == 1)
			{
				mTouchInputSystem.handleTouchInput((int) event.getX(0), (int) event.getY(0), -1, -1);
			}
			else if (event.getPointerCount() == 2)
			{
				mTouchInputSystem.handleTouchInput((int) event.getX(0), (int) event.getY(0), (int) event.getX(1), (int) event.getY(1));
			}
		}

		try
		{
			// Each touch event holds the calling thread for 30 ms before returning. Any exception
			// from the sleep is ignored.
			Thread.sleep(30);
		}
		catch (Exception e)
		{
		}
		// Returning true consumes the event, so Android keeps sending the rest of the gesture to
		// this listener.
		return true;
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed()
	{
		if (mCurrentGameState != null)
		{
			// super is not called, so back never runs the default finish; the current state
			// decides what happens.
			mCurrentGameState.onBackPressed();
		}
	}

	// ---------------------------------------------------------------------------------------------
	public void loadGameState(GameState gs)
	{
	}

	// ---------------------------------------------------------------------------------------------
	public RendereringSystem getRenderingSystem()
	{
		return mRenderingSystem;
	}

	// ---------------------------------------------------------------------------------------------
	public SoundSystem getsoundSystem()
	{
		return mSoundSystem;
	}

	// ---------------------------------------------------------------------------------------------
	public TouchInputSystem getToucInputSystem()
	{
		return mTouchInputSystem;
	}

	// ---------------------------------------------------------------------------------------------
	private void createDefaultLoadingState()
	{
	}
	
	// ---------------------------------------------------------------------------------------------
	public GameState getDefaultLoadingState()
	{
		return null;
	}

	// ---------------------------------------------------------------------------------------------
	public GameState getGameState(int id)
	{
		// Linear search that returns the first state with a matching ID, or null if there is none.
		// GameState.findGameState turns that null into an IllegalArgumentException.
		for (int i = 0; i < mGameStates.size(); i++)
		{
			GameState currentState = mGameStates.get(i);
			if (currentState.getID() == id)
			{
				return currentState;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------------------------------------
	public void changeGameState(GameState gs)
	{
		// Only swaps the reference; nothing is started, stopped or handed to the rendering or
		// touch systems here.
		mCurrentGameState = gs;
	}

	// ---------------------------------------------------------------------------------------------
	protected abstract ArrayList<GameState> createGameStates();

	// ---------------------------------------------------------------------------------------------
	protected abstract RendereringSystem createRenderingSystem();

	// ---------------------------------------------------------------------------------------------
}
