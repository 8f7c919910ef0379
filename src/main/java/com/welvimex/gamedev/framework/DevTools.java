/*
 * Holds fixed debug switches and thin wrappers that write debug-level messages to the Android log.
 */
package com.welvimex.gamedev.framework;

import android.util.Log;

public class DevTools
{
	// ---------------------------------------------------------------------------------------------
	public final static boolean showFPS = false;
	/**
	 * These are final and false, so any branch they guard cannot be turned on while the app runs.
	 */
	public final static boolean mallocDebug = false;

	// ---------------------------------------------------------------------------------------------
	public final static boolean TRACE_DEBUGGING = false;
	public final static String  TRACE_DEBUGGING_FILENAME = "debug";
	
	// ---------------------------------------------------------------------------------------------
	public static void println(String string)
	{
		// Uses the fixed tag "status". The two-argument form lets a caller pick its own tag for
		// filtering the log.
		Log.d("status", string);
	}

	// ---------------------------------------------------------------------------------------------
	public static void println(String filterTag, String string)
	{
		Log.d(filterTag, string);
	}

	// ---------------------------------------------------------------------------------------------
	public static void malloc(String id)
	{
	}
	
	// ---------------------------------------------------------------------------------------------
}
