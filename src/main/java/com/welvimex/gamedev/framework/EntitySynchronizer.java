package com.welvimex.gamedev.framework;

/**
 * Lets several game entity threads advance in lockstep, and lets game steps alternate with
 * rendering steps.
 */
public interface EntitySynchronizer
{

	// ---------------------------------------------------------------------------------------------
	/**
	 * The given <code>GameEntity</code> wants to be synchronized. The calling
	 * thread waits until the other registered entities have also requested a
	 * synchronization within the current synchronization step. Note that all
	 * synchronized entities need to register themselves with the synchronizer
	 * by using the {@link #registerGameEntity(GameEntity)} method.
	 * 
	 * @param gameEntity
	 *            the entity that wants to be synchronized with all other
	 *            entities (that are registered in the synchronizer).
	 */
	public void synchronizeGameEntity(GameEntity gameEntity);

	// ---------------------------------------------------------------------------------------------
	/**
	 * A <code>GameEntity</code> registers itself with the synchronizer, so that
	 * it takes part in the synchronization steps.
	 * 
	 * @param gameEntity
	 *            the entity that wants to be registered.
	 */
	public void registerGameEntity(GameEntity gameEntity);

	// ---------------------------------------------------------------------------------------------
	/**
	 * A <code>GameEntity</code> deregisters itself from the synchronizer. An
	 * entity that deregisters should not call
	 * {@link #synchronizeGameEntity(GameEntity)} again.
	 * 
	 * @param gameEntity
	 *            the entity that wants to deregister from the synchronizer and
	 *            from all the other entities.
	 */
	public void unRegisterGameEntity(GameEntity gameEntity);

	// ---------------------------------------------------------------------------------------------
	/**
	 * Makes one game step in sync with the rendering steps.
	 */
	public void makeSynchronizedGameStep();

	// ---------------------------------------------------------------------------------------------
	/**
	 * Makes one rendering step in sync with the game steps.
	 */
	public void makeSynchronizedRenderingStep();

	// ---------------------------------------------------------------------------------------------
}
