/*
 * Checks the favourites list against a per-test server, which the @After method shuts down after
 * each test. Swiping a row left reveals its delete button, and a deleted favourite stays gone
 * after a pull-down refresh. Pulling up shows no loading text. A tap on a swiped-open row only
 * closes it, while the next tap opens that product.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.ShopRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionlistActivityTest {

	@After
	public void stop() {
		ShopRun.stop();
	}

	/** 手指在一行上从 fromX 划到 toX（相同则是轻点） */
	private static void touch(View row, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// All events stay at y 20 inside the row. Unequal x values make the middle ACTION_MOVE a
		// horizontal swipe; equal ones make a tap with no movement.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	private static String name(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.product_name)).getText().toString();
	}

	/** 两个收藏：左滑删掉第一个，另一个留着（下拉刷新后也在），上拉提示收起，拉出时轻点只收起，再点仍打开它的商品 */
	@Test
	public void swipeDeleteOneOfTwoKeepsTheOther() {
		Activity main = ShopRun.login();
		Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("ProductID", "35"));
		detail.findViewById(R.id.service).performClick();
		// Settles after the click so its server request finishes before the favourites screen is
		// opened.
		AppRun.settle(500);
		main.findViewById(R.id.user_layout).performClick();
		AppRun.settle(800);
		main.findViewById(R.id.user_collection).performClick();
		Activity favs = AppRun.follow(main);
		PullToRefreshListView pull = (PullToRefreshListView) favs.findViewById(R.id.product_list);
		ListView list = pull.getRefreshableView();
		assertTrue(favs instanceof CollectionlistActivity);
		// The list has one extra entry at position 0, so data rows start at index 1 and the count
		// minus 1 is the number of favourites.
		assertEquals(2, list.getCount() - 1);
		String gone = name(list, 1);
		String kept = name(list, 2);

		// Dragging from x 250 to 100 swipes row 1 left to reveal its delete button.
		touch(list.getChildAt(1).findViewById(R.id.we), 250, 100);
		AppRun.settle(300);
		list.getChildAt(1).findViewById(R.id.item_delete).performClick();
		// The longer settle leaves room for the delete request and the list update.
		AppRun.settle(1000);
		assertEquals(1, list.getCount() - 1);
		assertEquals(kept, name(list, 1));
		AppRun.pull(pull, true);
		AppRun.settle(1000);
		assertEquals(1, list.getCount() - 1);
		assertEquals(kept, name(list, 1));
		assertFalse(AppRun.text(favs).contains(gone));
		// 上拉：收藏不分页，提示收起
		AppRun.pull(pull, false);
		AppRun.settle(500);
		assertFalse(AppRun.text(favs).contains("正在加载"));

		// 拉出一行时轻点它：只收起，不打开商品
		touch(list.getChildAt(1).findViewById(R.id.we), 250, 100);
		AppRun.settle(300);
		touch(list.getChildAt(1).findViewById(R.id.we), 150, 150);
		AppRun.settle(300);
		// The first tap on the swiped-open row must start no Activity.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		touch(list.getChildAt(1).findViewById(R.id.we), 150, 150);
		// follow picks up the product screen that the second tap starts.
		Activity opened = AppRun.follow(favs);
		assertTrue(opened instanceof ProductDetailActivity && AppRun.text(opened).contains(kept));
	}
}
