package com.welvimex.gamedev.framework;

import android.content.res.AssetManager;

import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;
import com.welvimex.gamedev.framework.grafik_system_2D.GraphicContent;
import com.welvimex.gamedev.framework.grafik_system_2D.RendereringSystem;
import com.welvimex.gamedev.framework.input_system.TouchInputSystem;
import com.welvimex.gamedev.framework.sound_system.SoundContent;
import com.welvimex.gamedev.framework.sound_system.SoundSystem;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A state runs on its own thread to load its content, then starts its game system. It also serves
 * as the synchronizer for its entities and for the renderer.
 */
public abstract class GameState extends Thread implements EntitySynchronizer
{
	// ---------------------------------------------------------------------------------------------
	public final int           mID;
	private boolean            isActive;
	private boolean            isLoaded;
	private GraphicContent     mGraphicContent;
	private SoundContent       mSoundContent;
	private int                semaphoreCounter;
	private ArrayList<GameEntity> synchronizedEntities;
	/**
	 * Entities with priority must all synchronize before any entity without priority is let
	 * through in a step.
	 */
	private int priorityGameEntities; // number of entities with priority
	private ArrayList<GameEntity>     gameEntities;

	/**
	 * Controls whether this gameState is started together with its parent when
	 * the parent loads its children.
	 */
	protected boolean          loadWithParent  = false;

	protected boolean          disposeWhenActivateChild = true;
	
	private GameActivity       mActivity;
	private ArrayList<GameState>    mChildern;
	protected GameState        mParent;
	private AbstractGameSystem mGameSystem;
	protected AssetManager     mAssetManager;

	// ---------------------------------------------------------------------------------------------
	public GameState(GameActivity gameActivity)
	{
		this.mActivity = gameActivity;
		this.isActive = false;
		this.isLoaded = false;
		this.mChildern = new ArrayList<GameState>();
		this.gameEntities = new ArrayList<GameEntity>();
		// assignID is a virtual call made from the constructor, so subclass fields are not yet set
		// when it runs.
		this.mID = assignID();
		this.mAssetManager = mActivity.getAssets();
		this.semaphoreCounter = 0;
		this.synchronizedEntities = new ArrayList<GameEntity>();
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Makes a synchronized update-calculation step: waits until a rendering step
	 * has been made.
	 */
	@Override
	public synchronized void makeSynchronizedGameStep()
	{
		// semaphoreCounter is only ever 0 or 1. A game step consumes the single pending rendering
		// step, so game and rendering steps strictly alternate.
		while (semaphoreCounter == 0) // wait for the next rendering step
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		semaphoreCounter--;
		notifyAll();
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Makes a synchronized rendering step: waits until the game step has caught
	 * up with the last rendering step.
	 */
	@Override
	public synchronized void makeSynchronizedRenderingStep()
	{
		// A new rendering step is only made after the game has consumed the previous one.
		while (semaphoreCounter >= 1) // last rendering step not yet consumed by a game step
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		semaphoreCounter++;
		notifyAll();
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Synchronizes the given {@link GameEntity} with all other entities that are
	 * registered with the synchronizer. Entities with priority are synchronized
	 * first.
	 * 
	 * @param gameEntity
	 */
	@Override
	public synchronized void synchronizeGameEntity(GameEntity gameEntity)
	{
		// An entity waits if it already synchronized in this step, or if it lacks priority while
		// priority entities are still missing.
		while (synchronizedEntities.contains(gameEntity) == true || // entity has already been synced in this step
		synchronizedEntities.size() < priorityGameEntities &&
		(gameEntity.hasPriority == false)// priority entities have not all been synced yet
		)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		synchronizedEntities.add(gameEntity);
		// Wakes the entities without priority once all priority entities have arrived.
		if (synchronizedEntities.size() == priorityGameEntities)
		{
			notifyAll();
		}
		// Once every registered entity has arrived, the step ends and the set is cleared, which
		// frees any entity waiting to start its next step.
		if (synchronizedEntities.size() == gameEntities.size())
		{
			synchronizedEntities.clear();
			notifyAll();
		}
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public synchronized void registerGameEntity(GameEntity gameEntity)
	{
		if (gameEntities.contains(gameEntity) == false)
		{
			gameEntities.add(gameEntity);

			if (gameEntity.hasPriority == true)
			{
				priorityGameEntities++;
			}
			// Changing the membership restarts the current step and wakes all waiters, so they
			// check again against the new counts.
			synchronizedEntities.clear();
			notifyAll();
		}
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public synchronized void unRegisterGameEntity(GameEntity gameEntity)
	{
		// Only entities that were registered change the counts, so a second unregister does
		// nothing.
		if (gameEntities.remove(gameEntity) == true)
		{
			if (gameEntity.hasPriority == true)
			{
				priorityGameEntities--;
			}
			synchronizedEntities.clear();
			notifyAll();
		}
	}

	// ---------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------
	public void activateGameState(int id)
	{
		// A negative id means this state itself. Unknown ids throw here, so the null check below
		// never fires.
		GameState toActivatedState = findGameState(id);
		if (toActivatedState == null)
		{
			throw new IllegalArgumentException("GameState error: no corresponding GameState with id: " + id +
			" found in the GameState's " + this + " children");
		}
		// Thread.start throws IllegalThreadStateException if the state's thread was already
		// started, so each state can be activated only once.
		toActivatedState.start();

		isActive = false;
		toActivatedState.isActive = true;
	}

	// ---------------------------------------------------------------------------------------------

	public void run()
	{
		RendereringSystem renderingSys = mActivity.getRenderingSystem();

		// wait so that we can load graphics
		renderingSys.waitForRenderer();
		if (isLoaded == false)
		{
			loadGameState();
		}
		startSubSystems();
	}

	// ---------------------------------------------------------------------------------------------
	public void loadGameState()
	{
		RendereringSystem renderingSys = mActivity.getRenderingSystem();

		// The GL context is attached before loading, because loadGraphicContent needs it to upload
		// the graphics.
		mGraphicContent = createGraphicContent();
		GL10 gl = renderingSys.getGlContext();
		mGraphicContent.setGlContext(gl);
		renderingSys.loadGraphicContent(mGraphicContent);

		mGameSystem = createGameSystem(this, mGraphicContent);
		DevTools.malloc("GameState - mRendereringEngine");

		mGameSystem.setSoundSystem(mActivity.getsoundSystem());
		mSoundContent = createSoundContent();
		// A null SoundContent reuses the sound system's current content, so the effects are not
		// loaded again.
		if (mSoundContent == null)
		{
			SoundSystem soundSys = mActivity.getsoundSystem();
			mSoundContent = soundSys.getSoundcontent();
		}
		else
		{
			mSoundContent.loadSoundEffects();
		}
		// The renderer observes the game system, so it is told about its changes.
		mGameSystem.addObserver(mActivity.getRenderingSystem());
		isLoaded = true;
	}

	// ---------------------------------------------------------------------------------------------
	private void startSubSystems()
	{
		if (isLoaded == false) // in case this state has not been loaded with its parent
		{
			loadGameState();
		}
		RendereringSystem renderingSys = mActivity.getRenderingSystem();

		// adjust the TouchInputSystem
		TouchInputSystem touchInpPort = mActivity.getToucInputSystem();
		if (touchInpPort != null)
		{
			// Touch buttons come from this state's game system, and the screen scaling is passed
			// so touches map to game coordinates.
			touchInpPort.setTouchButtonCollection(mGameSystem);
			touchInpPort.setTouchScreenParameters(renderingSys.getScaleWidth(), renderingSys.getScaleHeight(), renderingSys.getDisplacementX(), renderingSys.getDisplacementY(), renderingSys.getDefaultScreenWidth(), renderingSys.getDefaultScreeHeight());
		}

		renderingSys.setGraphicContent(mGraphicContent);

		SoundSystem soundSys = mActivity.getsoundSystem();
		soundSys.setSoundContent(mSoundContent);

		// The new game system starts before the old one is flagged to stop, and the current state
		// is switched between them.
		mGameSystem.start();

		GameState oldState = mActivity.mCurrentGameState;
		mActivity.mCurrentGameState = this;
		// The old system is only stopped when it differs from the new one. Re-entering the same
		// state does not stop its own system.
		if (oldState.mGameSystem != null && oldState.mGameSystem != mGameSystem)
		{
			oldState.mGameSystem.isStoped = true;

		}
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Returns this state for a negative id, else the activity's state with the
	 * given id.
	 * 
	 * @param id
	 * @return the found state
	 */
	private GameState findGameState(int id)
	{
		GameState gState;
		// A negative id means this state itself. Otherwise the activity's states are searched, and
		// not this state's children.
		if (id < 0)
		{
			gState = this;
		}
		else
		{
			gState = mActivity.getGameState(id);
		}
		if (gState == null)
		{
			throw new IllegalArgumentException("GameState error: no corresponding GameState with id: " + id +
			" found in the GameState's " + this + " children");
		}
		return gState;
	}

	// ---------------------------------------------------------------------------------------------
	private void loadGameState(int id)
	{
		loadGameState(findGameState(id));
	}

	// ---------------------------------------------------------------------------------------------
	private void loadGameState(GameState gs)
	{
		gs.start();
	}

	// ---------------------------------------------------------------------------------------------
	private void loadChildren()
	{
		ArrayList<GameState> children = createChildren();
		if (children != null)
		{
			checkChildrenIDs(children);
			for (int i = 0; i < children.size(); i++)
			{
				GameState gs = children.get(i);
				mChildern.add(gs);
				gs.mParent = this;
				if (gs.loadWithParent == true)
				{
					loadGameState(gs);
				}
			}
		}
		else
		{
			return;
		}
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * Throws if two of the given children share the same id.
	 * 
	 * @param children
	 * @return true
	 */
	private boolean checkChildrenIDs(ArrayList<GameState> children)
	{
		// O(n²) duplicate check. Throws on the first repeated id, otherwise it always returns
		// true.
		int s = children.size();
		int[] ids = new int[s];
		int p = 0;
		for (int i = 0; i < s; i++)
		{
			GameState gs = children.get(i);
			int gsID = gs.mID;
			for (int a = 0; a < p; a++)
			{
				if (ids[a] == gsID)
				{
					throw new IllegalArgumentException("GameState error: dubble occurence of GameState id: " + gsID);
				}
			}
			ids[p] = gsID;
			p++;
		}
		return true;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		return "GameState: " + super.toString() + " - id: " + mID;
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * return the android activity (@link GameActivity)
	 * 
	 * @return the instance of the {@link GameActivity}
	 */
	protected GameActivity getActivity()
	{
		return mActivity;
	}

	// ---------------------------------------------------------------------------------------------
	public int getID()
	{
		return mID;
	}

	// ---------------------------------------------------------------------------------------------
	public boolean isActive()
	{
		return isActive;
	}

	// ---------------------------------------------------------------------------------------------
	public boolean isLoaded()
	{
		return isLoaded;
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * This method should assign the gameState an unique id.
	 * 
	 * @return the unique id of this GameState.
	 */
	protected abstract short assignID();

	// ---------------------------------------------------------------------------------------------
	/**
	 * Creates the fitting game system.
	 * 
	 * @param gameState
	 * @param graphicContent
	 * 
	 * @return the game system of this {@link GameState}.
	 */
	protected abstract AbstractGameSystem createGameSystem(GameState gameState, GraphicContent graphicContent);

	// ---------------------------------------------------------------------------------------------
	/**
	 * Creates the graphic content of this state.
	 * 
	 * @return {@link GraphicContent} for this {@link GameState}.
	 */
	protected abstract GraphicContent createGraphicContent();

	// ---------------------------------------------------------------------------------------------
	/**
	 * Creates the {@link SoundContent} for the {@link GameState}. If null is
	 * returned, the sound system's current content is used.
	 * 
	 * @return
	 */
	protected abstract SoundContent createSoundContent();

	// ---------------------------------------------------------------------------------------------
	protected abstract ArrayList<GameState> createChildren();

	// ---------------------------------------------------------------------------------------------
	protected abstract void onPause();

	// ---------------------------------------------------------------------------------------------
	protected abstract void onResume();

	// ---------------------------------------------------------------------------------------------
	protected abstract void onDestroy();

	// ---------------------------------------------------------------------------------------------
	/**
	 * Called by the activity when the back button is pressed while this state
	 * is the current state.
	 */
	protected abstract void onBackPressed();

	// ---------------------------------------------------------------------------------------------
}
