/*
 * Puts a ListView built from the XML attrs inside the pull-to-refresh container. The header tip
 * becomes the list's first row, so it scrolls with the content, while the footer tip stays outside
 * the list.
 */
package caesar.feng.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的ListView。头部提示是ListView的第一行（header），所以item的position从1开始
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addHeaderTip(TextView tip) {
		// 包一层FrameLayout，提示隐藏时这一行高度为0
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(tip, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// isSelectable is false, so the tip row takes no clicks but still counts as adapter
		// position 0.
		mRefreshableView.addHeaderView(frame, null, false);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
