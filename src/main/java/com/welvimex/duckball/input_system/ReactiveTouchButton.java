/*
 * Offers the same two constructors and the same empty update as PlayerControlButton and differs
 * only in that it builds no graphic object, so just the TouchButton base behaviour is left.
 */
package com.welvimex.duckball.input_system;

import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.input_system.TouchButton;

/**
 * Touch button without a corresponding graphic object. Its update step does
 * nothing.
 */
public class ReactiveTouchButton extends TouchButton
{
	// ---------------------------------------------------------------------------------------------
	public ReactiveTouchButton(int width, int height, float xPos, float yPos)
	{
		super(width, height, xPos, yPos);
	}

	// ---------------------------------------------------------------------------------------------
	public ReactiveTouchButton(String name)
	{
		super(name);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public void update(double overallTime, double dt)
	{
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public AbstractGraphicObject createGraphicObject()
	{
		// Returns null where PlayerControlButton returns a SimpleButtonGraficObject, so any caller
		// that draws buttons must allow for a null result here.
		return null;
	}
	// ---------------------------------------------------------------------------------------------
}
