/*
 * Adds no behavior to ScrollView; the constructors only pass through, and the two-argument one is
 * used when the view is inflated from a layout.
 */
package com.calmevan.oceanone.selfcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 购物车页面的ScrollView（ScrollViewListener中使用的类型）
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
