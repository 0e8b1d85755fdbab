package com.calmevan.oceanone.selfcontrols;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页和商品详情轮播图使用的ViewPager
 */
public class ViewPagerCompat extends ViewPager {

	/**
	 * Adds no behaviour: both constructors only pass through to ViewPager.
	 */
	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
