package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionlistActivityTest {

	/** 手指在一行上从 fromX 划到 toX（相同则是轻点） */
	private static void touch(View row, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	@Test
	public void tapOpensTheProductAndSwipeDeleteRemovesItOnTheServer() {
		Activity main = LoginTest.login("13800000000", "123456");
		main.findViewById(R.id.user_layout).performClick();
		AppRun.settle(800);
		main.findViewById(R.id.user_collection).performClick();
		Activity favs = AppRun.follow(main);
		PullToRefreshListView pull = (PullToRefreshListView) favs.findViewById(R.id.product_list);
		ListView list = pull.getRefreshableView();
		int n = list.getCount() - 1;
		assertTrue(favs instanceof CollectionlistActivity && n > 0);
		View row = list.getChildAt(1);
		String name = ((TextView) row.findViewById(R.id.product_name)).getText().toString();

		touch(row.findViewById(R.id.we), 150, 150);
		Activity detail = AppRun.follow(favs);
		assertTrue(detail instanceof ProductDetailActivity && AppRun.text(detail).contains(name));

		touch(row.findViewById(R.id.we), 250, 100);
		AppRun.settle(300);
		row.findViewById(R.id.item_delete).performClick();
		AppRun.settle(1000);
		assertEquals(n - 1, list.getCount() - 1);
		AppRun.pull(pull, true);
		AppRun.settle(1000);
		assertEquals(n - 1, list.getCount() - 1);
		assertFalse(AppRun.text(favs).contains(name));
	}
}
