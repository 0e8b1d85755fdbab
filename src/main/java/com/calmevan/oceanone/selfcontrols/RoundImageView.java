/*
 * Draws the current drawable as a circle. It converts the drawable to a bitmap, scales it to cover
 * the padded square, centers it, and paints a circle through a bitmap shader in place of the
 * normal ImageView drawing.
 */
package com.calmevan.oceanone.selfcontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calmevan.oceanone.utils.OceanUtils;

/**
 * 圆形图片（头像）：图片按centerCrop缩放后画在内切圆中
 */
public class RoundImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// No drawable or a zero padded size draws nothing at all, since onDraw never calls super.
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		Bitmap bitmap = OceanUtils.drawableToBitmap(drawable);
		int size = Math.min(w, h);
		// The larger of the two ratios makes the short side fill the circle; e.g. a 200×100 area
		// gives size 100, and a 400×200 bitmap gets scale max(0.25, 0.5) = 0.5, so it becomes
		// 200×100 centered at (100, 50).
		float scale = Math.max(size * 1f / bitmap.getWidth(), size * 1f / bitmap.getHeight());
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(cx, cy, size / 2f, mPaint);
	}
}
