/*
 * Static helpers for the app's screens. They cover empty-input checks that also show a toast,
 * screen and system-bar sizes read from the display and the platform's own dimension resources,
 * and number and date formatting. They also include an 18-digit resident ID check (weighted
 * checksum plus birth date), a test for http/https links and a Drawable-to-Bitmap conversion. The
 * class keeps no mutable state; the ID check reads only its two constant tables, so the methods
 * can be called in any order.
 */
package com.calmevan.oceanone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 项目通用工具方法
 */
public class OceanUtils {

	// 身份证前17位的加权因子（GB 11643）
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	// 加权和对11取余后对应的校验码
	private static final String ID_CHECK = "10X98765432";

	/**
	 * 判断为空（null或只有空白），为空时提示toastMsg并返回true
	 */
	public static boolean Isnull(String value, String toastMsg, Context context) {
		// Trim makes a whitespace-only value count as empty. The toast is shown only on the empty
		// path, so a caller can use the return value to stop early.
		if (value == null || value.trim().length() == 0) {
			Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * 同Isnull
	 */
	public static boolean judgeNull(String value, String toastMsg, Context context) {
		return Isnull(value, toastMsg, context);
	}

	/**
	 * 屏幕宽度（width为true）或高度，单位px
	 */
	public static int getWidthHeight(Context context, boolean width) {
		// Sizes come from the resources' display metrics in pixels, not from the window's real
		// metrics that hasSoftKeys compares against.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	// 状态栏高度
	public static int getStatusHeight(Context context) {
		return getSystemDimen(context.getResources(), "status_bar_height");
	}

	/**
	 * 底部是否有虚拟按键：屏幕实际高度或宽度大于应用可用的
	 */
	public static boolean hasSoftKeys(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return false;// getRealMetrics从4.2开始才有
		}
		DisplayMetrics real = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Real metrics include screen areas the app cannot use. If either dimension is larger than
		// what getMetrics reports, a button bar is assumed: for example, 1920 real against 1794
		// usable height gives true.
		return real.heightPixels > dm.heightPixels || real.widthPixels > dm.widthPixels;
	}

	// 虚拟按键栏高度
	public static int getNavigationBarHeight(Activity activity) {
		return getSystemDimen(activity.getResources(), "navigation_bar_height");
	}

	private static int getSystemDimen(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 when the platform has no dimen of that name. In that case 0 is
		// returned instead of calling getDimensionPixelSize with an invalid id.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/**
	 * 按pattern格式化数字字符串，null、空或非数字按0处理
	 */
	public static String getDecimalFormat(String number, String pattern) {
		double d = 0;
		try {
			if (number != null) {
				// Null, blank and non-numeric input all fall back to 0, because a blank string
				// also throws NumberFormatException. With pattern "0.00", "abc" gives "0.00" and "
				// 3.456 " gives "3.46".
				d = Double.parseDouble(number.trim());
			}
		} catch (NumberFormatException e) {
			d = 0;
		}
		// US symbols keep the decimal separator a dot whatever the device locale is.
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(d);
	}

	// 按pattern返回当前时间
	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * 18位居民身份证号校验：17位数字+校验码，出生日期yyyyMMdd须有效
	 */
	public static boolean personIdValidation(String id) {
		if (id == null || id.length() != 18) {
			return false;
		}
		String upper = id.toUpperCase(Locale.US);
		int sum = 0;
		// Each of the first 17 characters must be a digit. Each digit is multiplied by the weight
		// at the same position and added to the sum.
		for (int i = 0; i < 17; i++) {
			char c = upper.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
			sum += (c - '0') * ID_WEIGHTS[i];
		}
		// sum % 11 picks the expected check character: a sum of 189 gives 189 % 11 = 2, which is
		// 'X'. The upper-casing above lets a lowercase x match.
		if (upper.charAt(17) != ID_CHECK.charAt(sum % 11)) {
			return false;
		}
		// 第7-14位为出生日期
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Strict parsing rejects impossible dates, such as a 30th of February, instead of rolling
		// them into the next month.
		format.setLenient(false);
		try {
			Date birth = format.parse(upper.substring(6, 14));
			// A birth date later than the current time also fails.
			return !birth.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 是否为http/https网页链接（HomeFragment用它决定是否在自己的WebView中加载）
	 */
	public static boolean toHref(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase(Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	// Drawable转Bitmap
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable that already holds a bitmap returns it directly, without drawing
		// anything.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so each side is clamped to at least 1 to
		// keep createBitmap from getting a zero or negative size.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
