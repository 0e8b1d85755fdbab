package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's callback. Like the SDK, the stand-in calls it on a background
 * thread, so UI work inside must be posted to the main thread.
 */
public interface EMCallBack {

	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String error);
}
