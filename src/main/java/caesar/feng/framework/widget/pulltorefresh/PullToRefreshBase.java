/*
 * Wraps one scrollable view between two hidden tip rows and watches vertical drags over it.
 * onInterceptTouchEvent claims the gesture once checkDrag sees movement past the touch slop at an
 * allowed edge; onTouchEvent then updates the tip. On release past the threshold, it calls the
 * listener once and sets mRefreshing, which blocks new pulls until onRefreshComplete. Subclasses
 * supply the inner view and may place the header tip elsewhere.
 */
package caesar.feng.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：竖直排列 头部提示、可刷新的控件、底部提示。
 * 控件在顶部时向下拖动（PULL_FROM_START/BOTH）、在底部时向上拖动（PULL_FROM_END/BOTH），
 * 拖过PULL_DP后松手即回调监听，并显示提示文字，直到onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 松手触发刷新所需的拖动距离(dp) */
	private static final int PULL_DP = 60;

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T mRefreshableView;
	protected TextView mHeaderTip, mFooterTip;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	/**
	 * mThreshold is PULL_DP in pixels; at density 2 it is 120 pixels.
	 */
	private final int mTouchSlop, mThreshold;
	private float mDownY;
	/**
	 * mRefreshing blocks checkDrag, so no second callback can fire while one refresh is pending.
	 */
	private boolean mDragging, mFromStart, mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (PULL_DP * getResources().getDisplayMetrics().density);
		mHeaderTip = createTip(context);
		mFooterTip = createTip(context);
		// This runs inside the base constructor, before any subclass fields are set, so an
		// override must not rely on them.
		mRefreshableView = createRefreshableView(context, attrs);
		// 内部控件与外层不用同一个id
		mRefreshableView.setId(View.NO_ID);
		addHeaderTip(mHeaderTip);
		// A height of 0 with weight 1 gives the inner view whatever height the tips leave over.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 头部提示默认放在控件上方，子类可改放位置 */
	protected void addHeaderTip(TextView tip) {
		addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createTip(Context context) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tip.setPadding(0, pad, 0, pad);
		tip.setVisibility(GONE);
		return tip;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** 结束刷新，隐藏提示 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderTip.setVisibility(GONE);
		mFooterTip.setVisibility(GONE);
	}

	/** 移动了dy后是否开始拖动：方向被mode允许且控件已到顶/底 */
	private void checkDrag(float dy) {
		// With no listener no drag ever starts, so every touch stays with the inner view.
		if (mRefreshing || mListener == null) {
			return;
		}
		// A positive dy means the finger moved down; canScrollVertically(-1) being false means the
		// view is at its top. Example: with a slop of 16, dy=20 at the top starts a pull from the
		// start unless the mode is PULL_FROM_END.
		if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1)) {
			mDragging = true;
			mFromStart = true;
		} else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && !mRefreshableView.canScrollVertically(1)) {
			mDragging = true;
			mFromStart = false;
		}
	}

	private void showTip(String text) {
		TextView tip = mFromStart ? mHeaderTip : mFooterTip;
		tip.setText(text);
		tip.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging) {
					checkDrag(ev.getY() - mDownY);
				}
				break;
		}
		// Returning true takes the rest of the gesture from the child. mDownY keeps the
		// ACTION_DOWN point, so later dy is measured from there.
		return mDragging;
	}

	// 拖动开始后（或没有子控件接收事件时）由这里处理
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mDragging = false;
				// This is reached when no child took the DOWN event; returning true keeps the
				// following events coming here.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging) {
					checkDrag(dy);
				}
				if (mDragging) {
					boolean over = Math.abs(dy) >= mThreshold;
					showTip(over ? "松开刷新" : (mFromStart ? "下拉刷新" : "上拉加载更多"));
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!mDragging) {
					// A release with no prior MOVE may still qualify, since checkDrag runs here
					// too.
					checkDrag(dy);
				}
				// The sign must match the end. A downward pull brought back up past -mThreshold
				// has mFromStart true but dy below zero, so it falls through and cancels.
				if (mDragging && Math.abs(dy) >= mThreshold && (mFromStart ? dy > 0 : dy < 0)) {
					mDragging = false;
					// The tip stays visible until the listener's owner calls onRefreshComplete.
					mRefreshing = true;
					showTip(mFromStart ? "正在刷新..." : "正在加载...");
					if (mFromStart) {
						mListener.onPullDownToRefresh(this);
					} else {
						mListener.onPullUpToRefresh(this);
					}
					return true;
				}
				// fall through: 距离不够，取消
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					// A drag that did not reach the threshold hides the tip again.
					onRefreshComplete();
				}
				mDragging = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
