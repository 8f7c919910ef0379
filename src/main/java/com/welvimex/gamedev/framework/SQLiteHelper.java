/*
 * Opens the app's SQLite database through SQLiteOpenHelper. When the database file is first
 * created, it makes one table of buttons, each row holding a name, a size and a position.
 */
package com.welvimex.gamedev.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper
{
	// ---------------------------------------------------------------------------------------------
	private static final int    DATABASE_VERSION                               = 1;
	private static final String DATABASE_NAME                                  = "Duckball";
	private static final String BUTTONS_TABLE_NAME                             = "buttons";
	private static final String COLUMN_ID                                      = "_id";
	/**
	 * _id is an autoincrementing integer key, so each inserted button gets a new row ID. The two
	 * sizes and two positions are integer columns.
	 */
	private static final String BUTTONS_TABLE_CREATE                           = "CREATE TABLE "
	        + BUTTONS_TABLE_NAME
	        + " ("
	        + COLUMN_ID
	        + " INTEGER primary key autoincrement, "
	        + "name TEXT, "
	        + "sizeX INTEGER, "
	        + "sizeY INTEGER, "
	        + "positionX INTEGER, "
	        + "positionY INTEGER);";

	// ---------------------------------------------------------------------------------------------
	public SQLiteHelper(Context context)
	{
		// No database is opened here. SQLiteOpenHelper creates or opens it on the first
		// getReadableDatabase or getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs only when the database file does not exist yet, so a changed CREATE statement does
		// not reach installs that already have the table.
		db.execSQL(BUTTONS_TABLE_CREATE);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	// ---------------------------------------------------------------------------------------------
}
