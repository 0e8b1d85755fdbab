/*
 * Builds a title-less dialog with a spinner above a message on a rounded, translucent panel; the
 * private constructor makes DialogFactor the only way to create one.
 */
package com.calmevan.oceanone.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈+提示文字，由DialogFactor创建，调用者自己show()和cancel()
 */
public class LodingDialog extends Dialog {

	private LodingDialog(Context context) {
		super(context);
	}

	/**
	 * 创建（不显示）加载框
	 */
	public static LodingDialog DialogFactor(Context context, String message, boolean cancelable) {
		LodingDialog dialog = new LodingDialog(context);
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		float density = context.getResources().getDisplayMetrics().density;
		// Sizes scale with screen density: at density 2 the padding is 32 px, the text gap 16 px
		// and the corner radius 16 px.
		int padding = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC333333);// 半透明深灰底
		bg.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(bg);

		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		text.setPadding(0, padding / 2, 0, 0);
		layout.addView(text);

		dialog.setContentView(layout);
		if (dialog.getWindow() != null) {
			// A transparent window background leaves only the rounded panel visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// One flag controls both the back key and touches outside the dialog.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}
}
