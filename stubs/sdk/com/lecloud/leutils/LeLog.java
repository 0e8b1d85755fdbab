package com.lecloud.leutils;

import android.util.Log;

/**
 * Stand-in for the LeCloud SDK's LeLog: dPrint writes to logcat and keeps the line in memory, so
 * getCurrentLog can hand the latest lines to a feedback report.
 */
public class LeLog {

	private static final StringBuilder log = new StringBuilder();

	public static synchronized void dPrint(String tag, String msg) {
		Log.d(tag, "" + msg);
		log.append(tag).append(": ").append(msg).append('\n');
	}

	/**
	 * The newest part of the kept log, at most maxSize characters long.
	 */
	public static synchronized String getCurrentLog(int maxSize) {
		int start = Math.max(0, log.length() - maxSize);
		return log.substring(start);
	}
}
