/*
 * Holds stateless static helpers for toasts, the soft keyboard, version and storage lookups,
 * screen size and phone-number format. Each works on its own, with no shared state.
 */
package caesar.feng.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 常用工具方法
 */
public class Utility {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 4.4及以上（可设置透明状态栏）
	 */
	public static boolean overKITKAT() {
		// KITKAT is API 19, so this is true on 19 and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 点击位置不在当前获得焦点的输入框内时返回true；v可为null（没有焦点）
	 */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] location = new int[2];
			v.getLocationInWindow(location);
			float x = event.getX(), y = event.getY();
			// Example: an EditText at window position (100,200) sized 300x80. A tap at x=50
			// returns true; a tap at (150,250) returns false. The event coordinates must be in the
			// same window space for this to hold.
			return x < location[0] || x > location[0] + v.getWidth() || y < location[1] || y > location[1] + v.getHeight();
		}
		return false;
	}

	// 隐藏软键盘
	public static void hideSoftInput(Context context, IBinder token) {
		// A null token, as from a view not yet attached, does nothing.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 当前版本名（versionName），取不到时为"0"
	 */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "0" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	/**
	 * SD卡根目录，未挂载时为null
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Returns null unless the state is exactly MEDIA_MOUNTED, so read-only storage also
			// yields null.
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	public static int getScreenWidth(Context context) {
		// Pixels in the current orientation, so the value changes on rotation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 大陆手机号：1开头的11位数字
	 */
	public static boolean isCellphone(String phone) {
		// matches() tests the whole string. "12345678901" passes, while 10 or 12 digits, or a
		// different first digit, fail. A null phone throws.
		return phone.matches("1\\d{10}");
	}
}
