/*
 * A plain FrameLayout with only the XML constructor, so it is meant to be inflated from layouts.
 */
package caesar.feng.framework.percentlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 百分比布局（用作普通FrameLayout，不读取百分比属性）
 */
public class PercentFrameLayout extends FrameLayout {

	public PercentFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
