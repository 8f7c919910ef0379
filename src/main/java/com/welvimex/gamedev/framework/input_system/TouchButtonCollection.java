/*
 * Contract for a set of touch buttons. It lists the buttons, adds a button with its command and
 * game facade, and loads or stores a button's parameters in an SQLite database.
 */
package com.welvimex.gamedev.framework.input_system;

import android.database.sqlite.SQLiteDatabase;

import com.welvimex.gamedev.framework.game_system.GameFacade;

import java.util.ArrayList;

public interface TouchButtonCollection {
	public ArrayList<TouchButton> getTouchButtons();
	public void addButton(TouchButton aTouchButton, TouchInputCommand aInputCommand, GameFacade aGameFacade);
	public void assignButtonParameters(TouchButton touchButton,SQLiteDatabase db);
	public void storeButtonParameters(TouchButton touchButton, SQLiteDatabase db);
}
