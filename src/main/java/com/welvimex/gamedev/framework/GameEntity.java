package com.welvimex.gamedev.framework;

/**
 * A GameEntity runs in its own thread with its own update cycle. When started,
 * it registers itself with its {@link EntitySynchronizer} and then runs
 * {@link #runGameEntity()}, in which it can synchronize with the other
 * registered entities.
 */
public abstract class GameEntity extends Thread
{
	// ---------------------------------------------------------------------------------------------
	public EntitySynchronizer synchronizer;
	/**
	 * Evaluated during construction, before any subclass fields are set, so hasPriority() must not
	 * rely on them.
	 */
	public final boolean hasPriority = hasPriority();

	// ---------------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		// Registers before runGameEntity, so the entity counts in every synchronization step it
		// takes part in.
		synchronizer.registerGameEntity(this);
		runGameEntity();
	}

	// ---------------------------------------------------------------------------------------------
	public abstract void runGameEntity();

	// ---------------------------------------------------------------------------------------------
	protected abstract boolean hasPriority();

	// ---------------------------------------------------------------------------------------------
}
