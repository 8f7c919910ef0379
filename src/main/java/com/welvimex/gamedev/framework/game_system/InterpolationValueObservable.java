package com.welvimex.gamedev.framework.game_system;

/**
 * Source of the per-frame interpolation value.
 */
public interface InterpolationValueObservable {

	/**
	 * @param observer - this observer gets the new interpolation value at the time when notifyObservers is called.
	 */
	public void addObserver(InterpolationValueObserver observer);
	
	public void deleteObserver(InterpolationValueObserver observer);
	
	public void deleteObservers();
	
	public void notifyObservers(double alpha);
}
