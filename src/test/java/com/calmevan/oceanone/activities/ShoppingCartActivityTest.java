/*
 * Drives ShoppingCartActivity against the test server through ShopRun. Each test seeds the
 * member's cart with post calls and opens the cart, then checks the row grouping, the total for
 * the selected rows, and that every UI action is mirrored in the server cart that serverCart reads
 * back. ShopRun.stop runs after each test, so each test starts from its own login and seeding. One
 * test enters through the product detail page and covers quantity, favourite, delete and edit-mode
 * delete. The other checks the cross-border checkout limit against the selected total.
 */
package com.calmevan.oceanone.activities;

import static com.calmevan.oceanone.ShopRun.cartRow;
import static com.calmevan.oceanone.ShopRun.cartRows;
import static com.calmevan.oceanone.ShopRun.post;
import static com.calmevan.oceanone.ShopRun.serverCart;
import static com.calmevan.oceanone.ShopRun.text;
import static com.calmevan.oceanone.ShopRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.ShopRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

	/**
	 * This endpoint is used for seeding. Its type parameter selects the operation, and the calls
	 * below use 0, 2 and 5 with different extra fields.
	 */
	static final String CART = "/api/shoppingCart/getShoppCart.ashx";

	@After
	public void stop() {
		ShopRun.stop();
	}

	/** 商品详情点购物车：按自营/自贸分组；勾选、加减数量、收藏、左滑删除、编辑删除与清空 */
	@Test
	public void cartFromProductDetail() {
		ShopRun.login();
		// Adding product 31 once gives the cart three rows across both groups before the detail
		// page opens.
		post(CART, "type", "0", "UserID", "1", "proid", "31", "amount", "1");
		Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("ProductID", "26"));
		detail.findViewById(R.id.cart_layout).performClick();
		Activity cart = ShopRun.next(detail);
		assertTrue("" + cart, cart instanceof ShoppingCartActivity);
		// Two rows fall under the first group header and one under the second. Row 1 hides its
		// header because it shares row 0's group.
		cartRows(cart, 3);
		assertEquals("自营产品", text(cartRow(cart, 0), R.id.pro_sort));
		assertEquals(View.GONE, cartRow(cart, 1).findViewById(R.id.sortTitle_layout).getVisibility());
		assertEquals("自贸产品", text(cartRow(cart, 2), R.id.pro_sort));

		cartRow(cart, 0).findViewById(R.id.select_layout).performClick();
		// Selecting only row 0 makes the total that row's line total.
		assertEquals("￥56.80", text(cart, R.id.all_price));
		cartRow(cart, 0).findViewById(R.id.add_tv).performClick();
		// The wait covers the round trip to the server. 56.80 for two items is 28.40 each, so
		// three items give 85.20.
		until(() -> text(cart, R.id.all_price).equals("￥85.20"));
		// serverCart lists product id x amount. Row 0's product 33 has gone from 2 to 3.
		assertEquals("33x3 26x1 31x1", serverCart());

		cartRow(cart, 2).findViewById(R.id.item_collection).performClick();
		until(() -> "成功加入收藏".equals(ShadowToast.getTextOfLatestToast()));
		// The favourite is also checked on the server, by SourceID 26, the product of row 2.
		assertTrue(post("/api/member/GetMemberFavorite.ashx", "type", "3", "UserID", "1").toString().contains("\"SourceID\":26"));
		cartRow(cart, 2).findViewById(R.id.item_delete).performClick();
		cartRows(cart, 2);
		assertEquals("33x3 31x1", serverCart());

		// 编辑：删掉勾选的一行，再全选清空
		((TopView) cart.findViewById(R.id.topView)).getRightBtn().performClick();
		// Only row 0 is still selected, so only product 33 is removed and the total falls to 0.00.
		cart.findViewById(R.id.del_submit).performClick();
		cartRows(cart, 1);
		assertEquals("31x1", serverCart());
		assertEquals("￥0.00", text(cart, R.id.all_price));
		cart.findViewById(R.id.select_all_del).performClick();
		cart.findViewById(R.id.del_submit).performClick();
		cartRows(cart, 0);
		assertEquals("", serverCart());
	}

	/** 自贸商品超过 2000 按勾选商品的合计拒绝结算，全选、取消全选之后也一样 */
	@Test
	public void checkoutChecksTwoThousandOnTheSelectedTotal() {
		ShopRun.login();
		// The type 2 call with id 101, the type 5 call with amount 5 and the product 30 added
		// below leave a cart of two rows.
		post(CART, "type", "2", "UserID", "1", "id", "101");
		post(CART, "type", "5", "UserID", "1", "proid", "26", "amount", "5");
		post(CART, "type", "0", "UserID", "1", "proid", "30", "amount", "2");
		Activity cart = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
		cartRows(cart, 2);

		cart.findViewById(R.id.select_all).performClick();
		// 2230.00 is the total with every row selected, and the refusal below depends on this
		// selected total.
		assertEquals("￥2230.00", text(cart, R.id.all_price));
		cart.findViewById(R.id.order_submit).performClick();
		AppRun.settle(1000);
		assertEquals("自贸商品大于2000，请分开下单", ShadowToast.getTextOfLatestToast());
		// No started activity shows that checkout was refused, not just slow.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		cart.findViewById(R.id.select_all).performClick();
		assertEquals("￥0.00", text(cart, R.id.all_price));
		cartRow(cart, 0).findViewById(R.id.select_layout).performClick();
		// Row 0 alone totals 1190.00, which is under the limit, so the same button must now open
		// Confirm_orderActivity.
		assertEquals("￥1190.00", text(cart, R.id.all_price));
		cart.findViewById(R.id.order_submit).performClick();
		assertTrue(ShopRun.next(cart) instanceof Confirm_orderActivity);
	}
}
