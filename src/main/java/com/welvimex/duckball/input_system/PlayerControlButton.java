/*
 * A touch button, placed either by size and position or by name, that changes nothing on each
 * update and is drawn by a SimpleButtonGraficObject built around it.
 */
package com.welvimex.duckball.input_system;

import com.welvimex.duckball.grafic_system.SimpleButtonGraficObject;
import com.welvimex.gamedev.framework.grafik_system_2D.AbstractGraphicObject;
import com.welvimex.gamedev.framework.input_system.TouchButton;

public class PlayerControlButton extends TouchButton
{
	// ---------------------------------------------------------------------------------------------
	public PlayerControlButton(int width, int height, float xPos, float yPos)
	{
		// Both constructors pass their arguments straight to TouchButton; this class adds no
		// fields of its own.
		super(width, height, xPos, yPos);
	}

	// ---------------------------------------------------------------------------------------------
	public PlayerControlButton(String name)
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
		// Each call builds a new graphic object and hands it this button, so the graphic is tied
		// to this instance.
		return new SimpleButtonGraficObject(this);
	}
	// ---------------------------------------------------------------------------------------------
}
