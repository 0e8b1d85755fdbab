/*
 * Tests the cart tab inside MainActivity after ShopRun.login. It covers the checkout rules and the
 * figures on the confirm page, how the total follows the selected rows through select-all, deletes
 * and a pause/resume, and how a tap on one row closes another row that was swiped open. Cart state
 * lives on the server, is seeded per test and is reset by ShopRun.stop after each test. The touch
 * helper sends raw down/up events, so swipes and taps go through the row's own touch handling.
 */
package com.calmevan.oceanone.fragments;

import static com.calmevan.oceanone.ShopRun.cartRow;
import static com.calmevan.oceanone.ShopRun.cartRows;
import static com.calmevan.oceanone.ShopRun.post;
import static com.calmevan.oceanone.ShopRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.ShopRun;
import com.calmevan.oceanone.activities.Confirm_orderActivity;
import com.calmevan.oceanone.activities.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

	@After
	public void stop() {
		ShopRun.stop();
	}

	/** 购物车标签去结算：自营自贸混选被拒；只选自营时服务器算价后打开确认订单（会员没有地址时显示“无地址”） */
	@Test
	public void checkoutOpensConfirmWithServerPreview() {
		Activity main = ShopRun.login();
		// Both addresses of member 1 are removed with type 2, so the confirm page has no address
		// to show.
		post("/api/center/getaddress.ashx", "type", "2", "userid", "1", "id", "1");
		post("/api/center/getaddress.ashx", "type", "2", "userid", "1", "id", "2");
		main.findViewById(R.id.cart_layout).performClick();
		// The two rows belong to different groups, so select-all produces a mixed selection.
		cartRows(main, 2);
		main.findViewById(R.id.select_all).performClick();
		main.findViewById(R.id.order_submit).performClick();
		AppRun.settle(300);
		// The message is read from the dialog's own decor view because the dialog is not among the
		// activity's views.
		assertEquals("自营自贸产品不能同时提交，请修改勾选产品", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_text));
		// Cancelling closes the dialog so that the later clicks reach the cart.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();

		// After this click the selection is one group only, totalling 56.80, so the same checkout
		// button is now accepted.
		cartRow(main, 1).findViewById(R.id.select_layout).performClick();
		assertEquals("￥56.80", text(main, R.id.all_price));
		main.findViewById(R.id.order_submit).performClick();
		Activity confirm = ShopRun.next(main);
		assertTrue("" + confirm, confirm instanceof Confirm_orderActivity);
		// 乐天巧克力派 ×2：56.8 + 运费 10 - 会员 1% 0.57
		assertEquals("乐天巧克力派", text(confirm, R.id.name_pro));
		assertEquals("共2件", text(confirm, R.id.pro_sum));
		assertEquals("￥10.0", text(confirm, R.id.delivery_fee));
		assertEquals("￥66.23", text(confirm, R.id.all_price));
		// The wait covers the address lookup that the confirm page makes, after which the toast
		// appears.
		ShopRun.until(() -> "请添加收货地址".equals(ShadowToast.getTextOfLatestToast()));
		// isShown also requires every ancestor view to be visible.
		assertTrue(confirm.findViewById(R.id.no_address).isShown());
	}

	/** 合计总是勾选行的合计：全选、取消全选、批量删除、回到购物车之后都是；删掉组头时下一行接着做组头 */
	@Test
	public void totalFollowsSelectionAndGroupsKeepHeaders() {
		Activity main = ShopRun.login();
		// Product 31 brings the cart to three rows, two in the first group and one in the second.
		post("/api/shoppingCart/getShoppCart.ashx", "type", "0", "UserID", "1", "proid", "31", "amount", "1");
		main.findViewById(R.id.cart_layout).performClick();
		cartRows(main, 3);
		main.findViewById(R.id.select_all).performClick();
		// 363.80 is the sum of all three lines. The second click on select-all clears the
		// selection back to 0.00.
		assertEquals("￥363.80", text(main, R.id.all_price));
		main.findViewById(R.id.select_all).performClick();
		assertEquals("￥0.00", text(main, R.id.all_price));

		// 删掉自营组头乐天巧克力派，资生堂洗面奶接着做组头
		cartRow(main, 1).findViewById(R.id.select_layout).performClick();
		// Row 1 is selected before row 0 is deleted. Afterwards the selection must stay with that
		// product, now at row 0, and the total must be its 69.00.
		cartRow(main, 0).findViewById(R.id.item_delete).performClick();
		cartRows(main, 2);
		// The wait lets the list rebind before the header of the new row 0 is read.
		AppRun.settle(200);
		assertEquals("资生堂洗面奶 120g", text(cartRow(main, 0), R.id.product_name));
		assertEquals("自营产品", text(cartRow(main, 0), R.id.pro_sort));
		assertEquals(View.VISIBLE, cartRow(main, 0).findViewById(R.id.sortTitle_layout).getVisibility());
		assertEquals("￥69.00", text(main, R.id.all_price));

		((TopView) main.findViewById(R.id.topView)).getRightBtn().performClick();
		// Edit-mode delete removes the one selected row, leaving the second group's row with
		// nothing selected, hence 0.00.
		main.findViewById(R.id.del_submit).performClick();
		cartRows(main, 1);
		assertEquals("￥0.00", text(main, R.id.all_price));

		// 勾选后离开再回来：勾选清空，合计清零，编辑栏收起
		cartRow(main, 0).findViewById(R.id.select_layout).performClick();
		// 238.00 is the line total of the one remaining row.
		assertEquals("￥238.00", text(main, R.id.all_price));
		Instrumentation ins = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming through Instrumentation stands for leaving the cart and coming
		// back.
		ins.callActivityOnPause(main);
		ins.callActivityOnResume(main);
		AppRun.settle(500);
		cartRows(main, 1);
		assertEquals("￥0.00", text(main, R.id.all_price));
		// The edit bar opened earlier through the top bar must be closed after the resume.
		assertEquals(View.GONE, main.findViewById(R.id.del_layout).getVisibility());
	}

	/** 手指在一行上从 fromX 划到 toX（相同则是轻点） */
	private static void touch(View row, float fromX, float toX) {
		// Both events share down time t, and the up event is 100 ms later at toX. There is no
		// ACTION_MOVE, so the gesture is given only by the x of down and up: a move of 150 px to
		// the left is a swipe, and equal x is a tap. A y of 20 keeps the touch inside the row.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	/** 一行左滑拉出按钮时轻点另一行：只收起拉出的那行，不打开商品；再点才打开 */
	@Test
	public void tapWhileARowIsOpenOnlyClosesIt() {
		Activity main = ShopRun.login();
		main.findViewById(R.id.cart_layout).performClick();
		cartRows(main, 2);
		// Moving from 250 to 100 swipes row 0 to the left to reveal its buttons.
		touch(cartRow(main, 0).findViewById(R.id.we), 250, 100);
		AppRun.settle(300);
		touch(cartRow(main, 1).findViewById(R.id.we), 150, 150);
		AppRun.settle(300);
		// No started activity shows that the first tap on row 1 only closed row 0.
		// getNextStartedActivity also takes that intent off Robolectric's queue, so the check
		// below sees only what the second tap starts.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		touch(cartRow(main, 1).findViewById(R.id.we), 150, 150);
		assertTrue(ShopRun.next(main) instanceof ProductDetailActivity);
	}
}
