/*
 * Shows a palette image with a draggable thumb and reports the colour under the finger. Each DOWN
 * or MOVE touch clamps the thumb centre to the view, redraws it and samples that point from a
 * cached RGB_565 copy of the palette, scaled to the view's size. setColor arms a one-pass overlay
 * that paints color over pixels near opcolor through AvoidXfermode in TARGET mode. The three
 * decoded images are recycled on detach and decoded again on the next attach.
 */
package caesar.feng.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import caesar.feng.framework.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorView extends ImageView {
	private Bitmap bitmap;
	/**
	 * bitmapTemp is the palette decoded from the src attribute; bitmapUp and bitmapMove are the
	 * two thumb images drawn at point.
	 */
	private Bitmap bitmapUp, bitmapMove, bitmapTemp;
	private Paint mBitmapPaint, rePaint;
	private AvoidXfermode avoidXfermode;
	private boolean moving = false;
	/**
	 * reset stays true only until the next onDraw, which paints the overlay once.
	 */
	private boolean reset = false;
	private int opcolor = 0xFFB5B5B5, color = 0xFF32CD32;
	private OnColorChangedListener onColorChangedListener;
	private int src;
	private Context mContext;
	/**
	 * Centre of the thumb in view coordinates, kept within 0..width and 0..height by
	 * checkLocation.
	 */
	private PointF point;
	private float radius;

	public ColorView(Context context) {
		this(context, null);
	}

	private void initPaint() {
		rePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		avoidXfermode = new AvoidXfermode(opcolor, 100,
				AvoidXfermode.Mode.TARGET);
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ColorPicker);
		src = ta.getResourceId(R.styleable.ColorPicker_src, 0);
		ta.recycle();
		mContext = context;
		init();
		initPaint();
	}

	private void init() {
		bitmapTemp = BitmapFactory.decodeResource(getResources(), src);
		mBitmapPaint = new Paint();
		bitmapUp = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.reading__color_view__button);
		bitmapMove = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.reading__color_view__button_press);
		// Integer half-width of the thumb, e.g. a 41 px image gives 20, so drawing at point minus
		// radius centres the thumb on point.
		radius = (bitmapUp.getWidth() / 2);
		point = new PointF(0f, 0f);

		List<Integer> list = new ArrayList<Integer>();
		list.add(Color.BLACK);
		list.add(Color.DKGRAY);
		list.add(Color.GRAY);
		list.add(Color.LTGRAY);
		list.add(Color.WHITE);
		list.add(Color.RED);
		list.add(Color.GREEN);
		list.add(Color.BLUE);
		list.add(Color.YELLOW);
		list.add(Color.CYAN);
		list.add(Color.MAGENTA);
		Log.i("TAG", "tag" + list.toString());
		Collections.sort(list);
		Log.i("TAG", "tag" + list.toString());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (moving) {
			canvas.drawBitmap(bitmapUp, point.x - radius, point.y - radius,
					mBitmapPaint);
		} else {
			canvas.drawBitmap(bitmapMove, point.x - radius, point.y - radius,
					mBitmapPaint);
		}
		// The flag is cleared before painting, so the overlay is drawn on this pass only and the
		// next invalidate from a touch draws without it.
		if (reset) {
			reset = false;
			rePaint.setColor(color);
			rePaint.setXfermode(avoidXfermode);
			canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth(),
					getHeight(), rePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Returning true for every action keeps DOWN, MOVE and UP events coming to this view for
		// the whole gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			moving = true;
			checkLocation(x, y);
			invalidate();
			if (this.onColorChangedListener != null) {
				// Raw touch coordinates are passed on because getPixel clamps them itself.
				this.onColorChangedListener
						.onColorChanged(getPixel(x, y));
			}
			break;
		case MotionEvent.ACTION_UP:
			moving = false;
			invalidate();
			break;
		}
		return true;
	}

	private Bitmap getPalette() {
		// Built once, on the first sample, at the view's size at that moment, and kept afterwards;
		// white goes in first so transparent parts of the palette read as white.
		if (this.bitmap == null) {
			Paint paint = new Paint();
			paint.setStrokeWidth(1f);
			this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.RGB_565);
			this.bitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(this.bitmap);
			canvas.drawBitmap(bitmapTemp, null, new Rect(0, 0, getWidth(),
					getHeight()), mBitmapPaint);
		}
		return this.bitmap;
	}

	/**
	 * 再次挂到窗口时，重新读入离开窗口时回收的图片
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// bitmapUp serves as the marker for all three images; init also puts the thumb back at
		// 0,0.
		if (bitmapUp.isRecycled()) {
			init();
		}
	}

	/**
	 * When detached from the window
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
			bitmapTemp.recycle();
		}
		if (bitmapUp != null && !bitmapUp.isRecycled()) {
			bitmapUp.recycle();
		}
		if (bitmapMove != null && !bitmapMove.isRecycled()) {
			bitmapMove.recycle();
		}
		super.onDetachedFromWindow();
	}

	private int getPixel(float x, float y) {
		Bitmap palette = getPalette();
		int intX = (int) x;
		int intY = (int) y;
		// Truncation then clamping, e.g. on a 200 px wide view x = -3.7 gives 0 and x = 250 gives
		// 199.
		if (intX < 0) {
			intX = 0;
		}
		if (intY < 0) {
			intY = 0;
		}
		if (intX >= palette.getWidth()) {
			intX = palette.getWidth() - 1;
		}
		if (intY >= palette.getHeight()) {
			intY = palette.getHeight() - 1;
		}
		Log.i("TAG", "x=" + x + "y=" + y + "^^^^"
				+ palette.getPixel(intX, intY));
		return palette.getPixel(intX, intY);
	}

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	public void setOnColorChangedListener(
			OnColorChangedListener onColorChangedListener) {
		this.onColorChangedListener = onColorChangedListener;
	}

	private void checkLocation(float x, float y) {
		// The thumb may sit on the right or bottom edge itself, one pixel past the last column or
		// row that getPixel samples.
		if (x < 0f) {
			point.x = 0f;
		} else if (x > getWidth()) {
			point.x = getWidth();
		} else {
			point.x = x;
		}

		if (y < 0f) {
			point.y = 0f;
		} else if (y > getHeight()) {
			point.y = getHeight();
		} else {
			point.y = y;
		}
	}

	public void setColor(int opcolor, int color) {
		// The fields are set before initPaint because the new AvoidXfermode takes opcolor when it
		// is built.
		reset = true;
		this.opcolor = opcolor;
		this.color = color;
		initPaint();
		invalidate();
	}

}
