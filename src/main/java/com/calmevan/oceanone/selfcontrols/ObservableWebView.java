/*
 * Forwards each change of scroll position to one optional callback, after WebView has handled it.
 */
package com.calmevan.oceanone.selfcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView
 */
public class ObservableWebView extends WebView {

	private OnScrollChangedCallback mOnScrollChangedCallback;

	public ObservableWebView(Context context) {
		super(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedCallback != null) {
			// Only the new x and y are passed and the old values are dropped; when no callback is
			// set, nothing happens.
			mOnScrollChangedCallback.onScroll(l, t);
		}
	}

	/**
	 * Replaces any earlier callback; passing null stops notifications.
	 */
	public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}

	/**
	 * 滚动回调，x、y为当前滚动位置
	 */
	public interface OnScrollChangedCallback {
		void onScroll(int x, int y);
	}
}
