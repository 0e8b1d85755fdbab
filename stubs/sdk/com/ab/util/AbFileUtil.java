package com.ab.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the AbLibrary file helper: only the image download directory the app calls for.
 */
public class AbFileUtil {

	/**
	 * The image directory on external storage, created if missing; null when there is no storage
	 * card or the directory cannot be made.
	 */
	public static String getFullImageDownPathDir() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "download/image");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir.getPath();
	}
}
