/*
 * Callback passing a MyScrollView's new and previous scroll offsets to a listener.
 */
package com.calmevan.oceanone.interfaces;

import com.calmevan.oceanone.selfcontrols.MyScrollView;

public interface ScrollViewListener {

	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
			int oldy);

}
