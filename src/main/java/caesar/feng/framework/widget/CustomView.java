/*
 * Draws a bitmap chosen by setColor at the padding offset, then fills a rectangle of the same size
 * with color through AvoidXfermode, at tolerance 255, against opcolor. setColor stores color,
 * opcolor and the resource, rebuilds the paint, decodes the bitmap and redraws. onMeasure and
 * onDraw both read the bitmap, so setColor must have been given a non-zero resource before the
 * view is measured or drawn.
 */
package caesar.feng.framework.widget;

import android.content.Context;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CustomView extends View {
	private Paint mPaint;
	private AvoidXfermode avoidXfermode;
	private int color = 0x00000000, opcolor = 0xFFFFFFFF;
	private Context mContext;
	private int res;
	private Bitmap bitmap;
	/**
	 * Right and bottom edges of the bitmap in view coordinates, e.g. a 48x48 bitmap with left
	 * padding 8 and top padding 4 gives 56 and 52.
	 */
	private int w, h;

	public CustomView(Context context) {
		this(context, null);
	}

	private void initPaint() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The mode captures opcolor now, which is why setColor rebuilds it through initPaint and
		// invalidate only after assigning the fields.
		avoidXfermode = new AvoidXfermode(opcolor, 255,
				AvoidXfermode.Mode.TARGET);
	}

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initPaint();
		initRes(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
		int widthR, heightR;
		// Outside EXACTLY the size is bitmap plus padding, e.g. 48 + 8 + 8 = 64, then capped to 50
		// under AT_MOST 50; under UNSPECIFIED it stays 64.
		if (specModeW == MeasureSpec.EXACTLY) {
			// match_parent , accurate
			widthR = specSizeW;
		} else {
			widthR = bitmap.getWidth() + getPaddingLeft() + getPaddingRight();
			if (specModeW == MeasureSpec.AT_MOST)
				// wrap_content
				widthR = Math.min(widthR, specSizeW);
		}

		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

		if (specModeH == MeasureSpec.EXACTLY) {
			heightR = specSizeH;
		} else {
			heightR = bitmap.getHeight() + getPaddingTop() + getPaddingBottom();

			if (specModeH == MeasureSpec.AT_MOST) {
				heightR = Math.min(heightR, specSizeH);
			}
		}
		setMeasuredDimension(widthR, heightR);
	}

	public void setColor(int color, int opcolor, int res) {
		this.color = color;
		this.opcolor = opcolor;
		this.res = res;
		Log.i("TAG", Integer.toHexString(color));
		initPaint();
		initRes(mContext);
		invalidate();
	}

	private void initRes(Context ctx) {
		// 构造时还没有 setColor 给的图片（res 为 0），不读
		if (res == 0) {
			return;
		}
		bitmap = BitmapFactory.decodeResource(ctx.getResources(), res);
		w = bitmap.getWidth() + getPaddingLeft();
		h = bitmap.getHeight() + getPaddingTop();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
		mPaint.setColor(color);
		mPaint.setXfermode(avoidXfermode);
		// The rectangle covers exactly the drawn bitmap, and the xfermode lets color land only on
		// pixels matching opcolor within the tolerance.
		canvas.drawRect(getPaddingLeft(), getPaddingTop(), w, h, mPaint);
	}

}
