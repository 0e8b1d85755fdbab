package com.lecloud.dispatcher.feedback;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the LeCloud SDK's feedback poster. There is no LeCloud service here, so the report
 * is only written to logcat.
 */
public class LeFeedBack {

	public static void post(Object jsProxy, JSONObject params) {
		Log.d("LeFeedBack", "" + params);
	}
}
