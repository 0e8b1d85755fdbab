/*
 * Builds a title bar of up to three TAIButtons aligned left, centre and right, configured from
 * TopView XML attributes. Each slot becomes a text button or an image button, depending on its
 * show flags. initViews creates the buttons, sends their clicks to a single OnTopViewClickListener
 * and adds them as children. The one-argument constructor leaves every show flag false, so it adds
 * no buttons.
 */
package caesar.feng.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import caesar.feng.framework.R;

public class TopView extends RelativeLayout {
	/**
	 * Each field stays null when neither show flag for its slot is set.
	 */
	private TAIButton left, right, middle;
	private boolean show_right_img = false, show_left_img = false,
			show_middle_img = false;
	private boolean show_right_txt = false, show_left_txt = false,
			show_middle_txt = false;
	private int right_img_padding = 0, right_img_margin = 0,
			right_txt_padding = 0, right_txt_margin = 0, left_img_margin = 0,
			left_img_padding = 0, left_txt_margin = 0, left_txt_padding = 0;

	private int left_img_width, left_txt_width, left_img_src;
	private int right_img_width, right_txt_width, right_img_src;
	private int middle_img_width, middle_txt_width, middle_img_src;
	/**
	 * txt_size keeps the 18 default as is when the attribute is missing; otherwise getDimension
	 * gives it in pixels.
	 */
	private int txt_color, txt_size;
	private String right_txt = "", left_txt = "", middle_txt = "";

	private OnTopViewClickListener listener;

	public TopView(Context context) {
		super(context);
		initViews(context);
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TopView);

		txt_color = ta.getColor(R.styleable.TopView_txt_color, Color.BLACK);
		txt_size = (int) ta.getDimension(R.styleable.TopView_txt_size, 18f);

		show_right_img = ta.getBoolean(R.styleable.TopView_show_right_img,
				false);
		show_left_img = ta.getBoolean(R.styleable.TopView_show_left_img, false);
		show_middle_img = ta.getBoolean(R.styleable.TopView_show_middle_img,
				false);

		show_right_txt = ta.getBoolean(R.styleable.TopView_show_right_txt,
				false);
		show_left_txt = ta.getBoolean(R.styleable.TopView_show_left_txt, false);
		show_middle_txt = ta.getBoolean(R.styleable.TopView_show_middle_txt,
				false);

		// The WRAP_CONTENT default is -2, which getDimension returns as -2f when the attribute is
		// missing, and the cast gives back -2 for the layout width.
		right_img_width = (int) ta.getDimension(
				R.styleable.TopView_right_img_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		right_img_padding = (int) ta.getDimension(
				R.styleable.TopView_right_img_padding, 0f);
		right_img_margin = (int) ta.getDimension(
				R.styleable.TopView_right_img_margin, 0f);
		right_img_src = ta.getResourceId(R.styleable.TopView_right_img_src, 0);

		right_txt_width = (int) ta.getDimension(
				R.styleable.TopView_right_txt_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		right_txt_padding = (int) ta.getDimension(
				R.styleable.TopView_right_txt_padding, 0f);
		right_txt_margin = (int) ta.getDimension(
				R.styleable.TopView_right_txt_margin, 0f);
		// TypedArray.getString returns null for a missing attribute, so the "" initial values are
		// replaced by null here.
		right_txt = ta.getString(R.styleable.TopView_right_txt);

		middle_img_width = (int) ta.getDimension(
				R.styleable.TopView_middle_img_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		middle_img_src = ta.getResourceId(R.styleable.TopView_middle_img_src,
				0);

		middle_txt_width = (int) ta.getDimension(
				R.styleable.TopView_middle_txt_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		middle_txt = ta.getString(R.styleable.TopView_middle_txt);

		left_img_width = (int) ta.getDimension(
				R.styleable.TopView_left_img_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		left_img_margin = (int) ta.getDimension(
				R.styleable.TopView_left_img_margin, 0f);
		left_img_padding = (int) ta.getDimension(
				R.styleable.TopView_left_img_padding, 0f);
		left_img_src = ta.getResourceId(R.styleable.TopView_left_img_src, 0);

		left_txt_width = (int) ta.getDimension(
				R.styleable.TopView_left_txt_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		left_txt_margin = (int) ta.getDimension(
				R.styleable.TopView_left_txt_margin, 0f);
		left_txt_padding = (int) ta.getDimension(
				R.styleable.TopView_left_txt_padding, 0f);
		left_txt = ta.getString(R.styleable.TopView_left_txt);
		ta.recycle();

		initViews(context);
	}

	private void initViews(Context context) {
		// All text buttons are built before any image button, so when both flags are set for one
		// slot the image button replaces the text one and the text button is never added.
		if (show_right_txt) {
			initRightTxt(context);
		}
		if (show_left_txt) {
			initLeftTxt(context);
		}
		if (show_middle_txt) {
			initMiddleTxt(context);
		}
		if (show_right_img) {
			initRightImg(context);
		}
		if (show_left_img) {
			initLeftImg(context);
		}
		if (show_middle_img) {
			initMiddleImg(context);
		}
		// The listener is read at click time, so setListener may be called after construction;
		// clicks before then are ignored.
		if (null != right) {
			right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != listener)
						listener.rightClick();
				}
			});
			// Children are added in the order right, middle, left, so where they overlap the left
			// button is drawn on top.
			addView(right);
		}
		if (null != middle) {
			middle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != listener)
						listener.middleClick();
				}
			});
			addView(middle);
		}
		if (null != left) {
			left.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != listener)
						listener.leftClick();
				}
			});
			addView(left);
		}
	}

	private void initRightImg(Context context) {
		right = getTAIButton(context, right_img_width,
				RelativeLayout.ALIGN_PARENT_RIGHT, right_img_margin,
				right_img_padding);
		right.setImageResource(right_img_src);
	}

	private void initRightTxt(Context context) {
		right = getTAIButton(context, right_txt_width,
				RelativeLayout.ALIGN_PARENT_RIGHT, right_txt_margin,
				right_txt_padding);
		right.setText(right_txt);
	}

	private void initLeftImg(Context context) {
		left = getTAIButton(context, left_img_width,
				RelativeLayout.ALIGN_PARENT_LEFT, left_img_margin,
				left_img_padding);
		left.setImageResource(left_img_src);
	}

	private void initLeftTxt(Context context) {
		left = getTAIButton(context, left_txt_width,
				RelativeLayout.ALIGN_PARENT_LEFT, left_txt_margin,
				left_txt_padding);
		left.setText(left_txt);
	}

	private void initMiddleImg(Context context) {
		middle = getTAIButton(context, middle_img_width,
				RelativeLayout.CENTER_HORIZONTAL, 0, 0);
		middle.setImageResource(middle_img_src);
	}

	private void initMiddleTxt(Context context) {
		middle = getTAIButton(context, middle_txt_width,
				RelativeLayout.CENTER_HORIZONTAL, 0, 0);
		middle.setText(middle_txt);
	}

	private TAIButton getTAIButton(Context context, int width, int verb,
			int margin, int padding) {
		TAIButton btn = new TAIButton(context);
		// LayoutParams here is RelativeLayout's, inherited through the superclass; every button
		// fills the bar's height, and verb sets which parent edge or centre it is anchored to.
		LayoutParams rlp = new LayoutParams(width,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(verb, RelativeLayout.TRUE);
		// The margin is applied only on the outer side for left and right buttons; the centred
		// button takes none, and its callers pass 0 anyway.
		switch (verb) {
		case RelativeLayout.ALIGN_PARENT_RIGHT:
			rlp.setMargins(0, 0, margin, 0);
			break;
		case RelativeLayout.ALIGN_PARENT_LEFT:
			rlp.setMargins(margin, 0, 0, 0);
			break;
		}
		btn.setLayoutParams(rlp);
		// Padding is split between the two sides by integer halving, e.g. 10 gives 5 each and 7
		// gives 3 each.
		btn.setPadding(padding / 2, 0, padding / 2, 0);
		btn.setTextColor(txt_color);
		btn.setTextSize(txt_size);
		return btn;
	}

	public void setListener(OnTopViewClickListener listener) {
		this.listener = listener;
	}

	/**
	 * These getters return null for a slot that was not shown.
	 */
	public TAIButton getRightBtn() {
		return right;
	}

	public TAIButton getLeftBtn() {
		return left;
	}

	public TAIButton getMiddleBtn() {
		return middle;
	}

	public interface OnTopViewClickListener {
		void rightClick();

		void middleClick();

		void leftClick();
	}

}
