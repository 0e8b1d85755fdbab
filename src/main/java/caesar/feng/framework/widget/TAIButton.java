/*
 * Builds its image and text children in code and centers them side by side. The setters pass
 * straight through to those two children.
 */
package caesar.feng.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TopView用的图文按钮：一个图片加一段文字，整体居中
 */
public class TAIButton extends LinearLayout {

	private ImageView img;
	private TextView txt;

	public TAIButton(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		img = new ImageView(context);
		txt = new TextView(context);
		txt.setGravity(Gravity.CENTER_VERTICAL);
		addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(txt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setImageResource(int resId) {
		img.setImageResource(resId);
	}

	public void setImageBitmap(Bitmap bitmap) {
		img.setImageBitmap(bitmap);
	}

	// text为null时显示为空
	public void setText(String text) {
		txt.setText(text);
	}

	public void setTextColor(int color) {
		txt.setTextColor(color);
	}

	/**
	 * 单位是像素（TopView传入getDimension得到的值）
	 */
	public void setTextSize(int px) {
		// The size is taken as raw pixels, so 42 stays 42 pixels on every screen density.
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}
}
