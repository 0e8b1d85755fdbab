package com.calmevan.oceanone.activities;

import static com.calmevan.oceanone.ShopRun.back;
import static com.calmevan.oceanone.ShopRun.next;
import static com.calmevan.oceanone.ShopRun.post;
import static com.calmevan.oceanone.ShopRun.shows;
import static com.calmevan.oceanone.ShopRun.text;
import static com.calmevan.oceanone.ShopRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import java.util.Collections;

import caesar.feng.framework.widget.TopView;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.ShopRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Each test here posts cart, order and return changes, so ShopRun is stopped after every test
	 * to keep them out of the next one.
	 */
	@After
	public void stop() {
		ShopRun.stop();
	}

	/**
	 * The pull-to-refresh widget wraps the real ListView; adapter counts and rows come from the
	 * inner view.
	 */
	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** 购物车里勾选自贸组（爱他美奶粉 + 雅诗兰黛小棕瓶）去结算，确认页上改地址、实名、支付、优惠，提交 */
	@Test
	public void confirmOrderChoicesAndSubmit() {
		Activity main = ShopRun.login();
		// Puts product 30 in user 1's cart before the cart opens; the cart then shows three rows.
		post("/api/shoppingCart/getShoppCart.ashx", "type", "0", "UserID", "1", "proid", "30", "amount", "1");
		main.findViewById(R.id.cart_layout).performClick();
		ShopRun.cartRows(main, 3);
		// Clicking the group title ticks the whole group: both items go to checkout.
		ShopRun.cartRow(main, 1).findViewById(R.id.sortTitle_layout).performClick();
		main.findViewById(R.id.order_submit).performClick();
		Activity confirm = next(main);

		// 默认地址、实名信息；带上地址后服务器重算（商品 758 + 税 90.2 - 会员 7.58）
		until(() -> text(confirm, R.id.actual_payment).equals("￥840.62"));
		assertEquals("张三", text(confirm, R.id.consignee_name));
		assertEquals("上海上海市黄浦区南京东路100号", text(confirm, R.id.address_tv));
		// The ID number is masked with dots in the middle.
		assertTrue(text(confirm, R.id.archival_information_tv).contains("证件号：31010········11234"));

		confirm.findViewById(R.id.pro_imgLayout).performClick();
		Activity pros = next(confirm);
		assertTrue(shows(pros, "共2件") && shows(pros, "爱他美奶粉3段 800g") && shows(pros, "雅诗兰黛小棕瓶 50ml"));
		pros.finish();

		confirm.findViewById(R.id.address_choose).performClick();
		Activity address = next(confirm);
		ListView addresses = (ListView) address.findViewById(R.id.address_list);
		until(() -> addresses.getAdapter().getCount() == 2);
		// Position 1 is the second address, 李四's.
		addresses.performItemClick(null, 1, 1);
		back(confirm, address);
		assertEquals("李四", text(confirm, R.id.consignee_name));

		confirm.findViewById(R.id.archival_information).performClick();
		Activity ba = next(confirm);
		until(() -> text(ba, R.id.legal_name_tv).equals("张三"));
		((EditText) ba.findViewById(R.id.address_tv)).setText("上海市徐汇区漕溪北路1号");
		((TopView) ba.findViewById(R.id.topView)).getRightBtn().performClick();
		back(confirm, ba);
		assertTrue(text(confirm, R.id.archival_information_tv).contains("地址：上海市徐汇区漕溪北路1号"));

		// 招行一网通 98 折
		confirm.findViewById(R.id.pay_way).performClick();
		Activity pay = next(confirm);
		pay.findViewById(R.id.way_bank).performClick();
		back(confirm, pay);
		assertEquals("招商银行", text(confirm, R.id.pay_way_tv));
		// Worked: 98 折 takes 2% off the goods: 758 × 0.02 = 15.16.
		until(() -> text(confirm, R.id.payment_discount).equals("￥15.16"));

		// 未使用的优惠券只有“满100减10”，点它带回确认页
		confirm.findViewById(R.id.vouchers).performClick();
		Activity coupons = next(confirm);
		// A count of 2 is the pull header plus the one unused coupon, so position 1 below is that
		// coupon.
		until(() -> list(coupons, R.id.coupon_list).getAdapter().getCount() == 2);
		list(coupons, R.id.coupon_list).performItemClick(null, 1, 0);
		back(confirm, coupons);
		assertEquals("满100可用", text(confirm, R.id.condition_tv));
		until(() -> text(confirm, R.id.discount_tv).equals("￥10.0"));

		// 改用优惠码
		((RadioButton) confirm.findViewById(R.id.radio_code)).setChecked(true);
		confirm.findViewById(R.id.promo_code).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.auto_edit)).setText("OCEAN20");
		popup.getContentView().findViewById(R.id.single_sure).performClick();
		until(() -> text(confirm, R.id.discount_tv).equals("￥20.0"));
		// Worked: 840.62 − 15.16 − 20 = 805.46. The promo code replaces the ￥10 voucher rather
		// than adding to it.
		assertEquals("￥805.46", text(confirm, R.id.actual_payment));

		// 提交：下单后打开订单详情（待付款）
		confirm.findViewById(R.id.order_submit).performClick();
		Activity detail = next(confirm);
		assertTrue("" + detail, detail instanceof OrderDetailActivity);
		until(() -> shows(detail, "应付：￥805.46"));
		assertTrue(shows(detail, "待付款") && shows(detail, "李四") && shows(detail, "雅诗兰黛小棕瓶 50ml"));
		// The ordered items leave the server cart; what remains must read exactly "33x2".
		assertEquals("33x2", ShopRun.serverCart());
		// 带给详情页的下单参数只有提交的这一份，没有前面几次重算留下的
		assertEquals(1, Collections.frequency(detail.getIntent().getStringArrayListExtra("key"), "type"));
	}

	/** 我的订单里第 i 行（第 0 个子 View 是下拉提示） */
	static View row(Activity orders, int i) {
		// getChildAt only sees rows that are laid out. An off-screen or not-yet-drawn row is null,
		// so callers wait for it.
		return list(orders, R.id.order_list).getChildAt(i + 1);
	}

	static int count(Activity a, int id) {
		// Subtracts the pull header that the adapter counts as a row.
		return list(a, id).getAdapter().getCount() - 1;
	}

	/** 点状态标签，等列出 n 单 */
	static void tab(Activity a, int tab, int id, int n) {
		a.findViewById(tab).performClick();
		until(() -> count(a, id) == n);
		// The count can match before the rows are laid out; the settle lets row() find them.
		AppRun.settle(300);
	}

	/** 个人中心点 id，打开它的界面 */
	static Activity fromUserCentre(Activity main, int id) {
		main.findViewById(R.id.user_layout).performClick();
		// The user-centre views only appear after the tab click, so findViewById is polled until
		// it stops returning null.
		until(() -> main.findViewById(id) != null);
		main.findViewById(id).performClick();
		return next(main);
	}

	/** 待付款订单 1187：详情显示订单号、应付、地址和商品；去支付打开招行页，支付页回到商户地址即关闭，订单仍待付款 */
	@Test
	public void orderDetailAndPay() {
		Activity orders = fromUserCentre(ShopRun.login(), R.id.Pending_payment_layout);
		until(() -> count(orders, R.id.order_list) == 1 && row(orders, 0) != null);
		row(orders, 0).findViewById(R.id.go_pay).performClick();
		Activity detail = next(orders);
		until(() -> shows(detail, "订单号：201611011617400187"));
		assertTrue(shows(detail, "应付：￥124.54") && shows(detail, "待付款") && shows(detail, "张三  13800000000")
				&& shows(detail, "资生堂洗面奶 120g") && shows(detail, "乐天巧克力派"));

		detail.findViewById(R.id.go_pay).performClick();
		Activity cmb = next(detail);
		// The pay screen is opened with request code 10025, and it closes with result code 10026
		// below.
		assertEquals(10025, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
		WebView web = (WebView) cmb.findViewById(R.id.pay_webView);
		String payUrl = shadowOf(web).getLastLoadedUrl(), backUrl = cmb.getIntent().getStringExtra("CMBbackUrl");
		assertTrue(payUrl, payUrl.endsWith("/api/pay/cmbpay.aspx?OrderID=1187") && backUrl.endsWith("/api/pay/cmbback.aspx"));
		// 招行页不收款，页面上只有回商户的链接：点它
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backUrl + "?OrderID=1187");
		back(detail, cmb);
		assertEquals(10026, shadowOf(cmb).getResultCode());
		AppRun.settle(500);
		// Nothing was paid, so the order stays 待付款 and the pay button is still shown.
		assertTrue(shows(detail, "待付款") && detail.findViewById(R.id.go_pay).isShown());
	}

	/** 各状态的订单分页列出；取消待付款的、确认收货已发货的；看各自的物流；申请退货 */
	@Test
	public void myOrders() {
		Activity main = ShopRun.login();
		// Each round adds product 37 to the cart and places an order from it. The 6 new orders
		// make 11 in all, 10 on the first page and 1 on the second. Pending goes to 7: the seeded
		// 1187 plus the 6 new ones.
		for (int i = 0; i < 6; i++) {
			post("/api/shoppingCart/getShoppCart.ashx", "type", "0", "UserID", "1", "proid", "37", "amount", "1");
			post("/api/type/getOrderAdd.ashx", "type", "1", "UserID", "1", "SaleType", "0", "ProID", "37", "Address", "1");
		}
		Activity orders = fromUserCentre(main, R.id.user_order);
		// 全部：一页 10 单，上拉加载第二页
		until(() -> count(orders, R.id.order_list) == 10);
		PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.id.order_list);
		ListView lv = pull.getRefreshableView();
		// Scrolls to the last row so the upward drag below counts as a pull-up at the end of the
		// list.
		lv.setSelection(lv.getCount() - 1);
		AppRun.settle(300);
		long t = SystemClock.uptimeMillis();
		// A synthetic drag sharing one timestamp: down at y=300, move up to y=150, then release.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 0}}) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		until(() -> count(orders, R.id.order_list) == 11);

		tab(orders, R.id.pending_payment, R.id.order_list, 7);
		// The cancelled order stays in the pending list, now shown as 已取消.
		row(orders, 0).findViewById(R.id.cancel_order).performClick();
		until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已取消", text(row(orders, 0), R.id.trading_results));

		tab(orders, R.id.receipt_goods, R.id.order_list, 1);
		row(orders, 0).findViewById(R.id.confirm_receipt).performClick();
		// Confirming receipt asks first; OK must be pressed in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		until(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));

		// 交易成功：1191（刚确认收货）和 1189，各看各的物流
		tab(orders, R.id.Trade_success, R.id.order_list, 2);
		// Row 1 is 1189 and row 0 is 1191; each tracking number ends with its order's digits.
		row(orders, 1).findViewById(R.id.view_logistics).performClick();
		Activity ship = next(orders);
		until(() -> shows(ship, "ZT7510000189"));
		assertTrue(shows(ship, "中通快递") && shows(ship, "已签收，签收人：李四"));
		row(orders, 0).findViewById(R.id.view_logistics).performClick();
		Activity ship2 = next(orders);
		until(() -> shows(ship2, "SF1020000191"));
		assertTrue(shows(ship2, "顺丰速运") && shows(ship2, "派件员正在派件"));

		// 1189 申请退货
		row(orders, 1).findViewById(R.id.return_policy).performClick();
		Activity ret = next(orders);
		ret.findViewById(R.id.Type_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.popuplist)).performItemClick(null, 0, 0);
		ret.findViewById(R.id.reason_layout).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.auto_edit)).setText("尺码不合适");
		popup.getContentView().findViewById(R.id.single_sure).performClick();
		((EditText) ret.findViewById(R.id.content_return)).setText("包装完好");
		ret.findViewById(R.id.submit_return).performClick();
		until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads user 1's return requests back from the server, to prove the form's fields were
		// actually sent.
		String asked = post("/api/type/GetReturnGoods.ashx", "type", "3", "UserID", "1").toString();
		assertTrue(asked, asked.contains("\"OrderID\":1189,\"TypeID\":0,\"Reasons\":\"尺码不合适\",\"ReturnDetail\":\"包装完好\""));
	}

	/** 个人中心的优惠券：未使用、已使用、已过期；这里只看不选 */
	@Test
	public void coupons() {
		Activity coupons = fromUserCentre(ShopRun.login(), R.id.user_coupon);
		until(() -> count(coupons, R.id.coupon_list) == 1);
		assertTrue(shows(coupons, "满100可用"));
		tab(coupons, R.id.already_used, R.id.coupon_list, 1);
		assertTrue(shows(coupons, "满300可用"));
		tab(coupons, R.id.expired, R.id.coupon_list, 1);
		assertTrue(shows(coupons, "满50可用") && shows(coupons, "2016-01-01-2020-12-31"));
		tab(coupons, R.id.not_used, R.id.coupon_list, 1);
		// Opened from the user centre, a coupon click only shows; the screen must not close,
		// unlike on the confirm page.
		list(coupons, R.id.coupon_list).performItemClick(null, 1, 0);
		assertTrue(!coupons.isFinishing());
	}
}
