package com.lecloud.log;

import android.util.Log;

/**
 * Stand-in for the LeCloud SDK's KLog: writes a debug line to logcat.
 */
public class KLog {

	private static final String TAG = "KLog";

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}
}
