/*
 * A plain RelativeLayout with only the XML constructor, so it is meant to be inflated from
 * layouts.
 */
package caesar.feng.framework.percentlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 百分比布局（用作普通RelativeLayout，不读取百分比属性）
 */
public class PercentRelativeLayout extends RelativeLayout {

	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
