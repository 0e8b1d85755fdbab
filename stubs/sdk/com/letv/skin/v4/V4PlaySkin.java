package com.letv.skin.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the LeCloud player SDK's skin view: a plain FrameLayout a layout can hold
 * (PlayActivity finds it by R.id.videobody) and a play board can put its video surface into.
 */
public class V4PlaySkin extends FrameLayout {

	public V4PlaySkin(Context context) {
		super(context);
	}

	public V4PlaySkin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public V4PlaySkin(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
