/*
 * A plain LinearLayout with only the XML constructor, so it is meant to be inflated from layouts.
 */
package caesar.feng.framework.percentlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 百分比布局（用作普通LinearLayout，不读取百分比属性）
 */
public class PercentLinearLayout extends LinearLayout {

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
