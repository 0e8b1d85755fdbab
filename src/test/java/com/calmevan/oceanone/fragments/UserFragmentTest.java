/*
 * Registers a new member through AccountTest helpers and opens the user tab. It checks the
 * member's display name and level, signs in twice, then taps each shortcut and checks the activity
 * it opens and its OrderState extra. The credit screen is checked for the points the sign-in
 * added, so the sign-in has to run before the shortcuts.
 */
package com.calmevan.oceanone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.AboutUsActivity;
import com.calmevan.oceanone.activities.AccountTest;
import com.calmevan.oceanone.activities.ChatActivity;
import com.calmevan.oceanone.activities.CollectionlistActivity;
import com.calmevan.oceanone.activities.CouponListActivity;
import com.calmevan.oceanone.activities.CreditActivity;
import com.calmevan.oceanone.activities.MemberCenterActivity;
import com.calmevan.oceanone.activities.MyOrderActivity;
import com.calmevan.oceanone.activities.ProfileTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

	@Test
	public void userCentreShowsMemberSignsInAndOpensEachShortcut() {
		// A new phone number per run gives a member with no earlier sign-in.
		String phone = AccountTest.newPhone();
		Activity main = AccountTest.member(phone);
		AccountTest.tap(main, R.id.user_layout);
		// The display name is 会员 followed by the phone number from its eighth character on.
		assertEquals("会员" + phone.substring(7), ((TextView) main.findViewById(R.id.buy_level)).getText().toString());
		assertEquals("初始会员", ((TextView) main.findViewById(R.id.member_level)).getText().toString());
		// 每日签到：第二次是服务器的话
		AccountTest.tap(main, R.id.sign_in);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		// The second sign-in on the same day must be refused, with the text the server returns.
		AccountTest.tap(main, R.id.sign_in);
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		ProfileTest.resume(main);

		// 各入口：订单（全部和各状态）、优惠券、收藏、积分、会员中心、关于我们、在线客服
		Object[][] shortcuts = { { R.id.user_order, MyOrderActivity.class, null },
				{ R.id.Pending_payment_layout, MyOrderActivity.class, "1" },
				{ R.id.unShipped_layout, MyOrderActivity.class, "3" },
				{ R.id.receiving_layout, MyOrderActivity.class, "3" },
				{ R.id.evaluate_layout, MyOrderActivity.class, "4" },
				{ R.id.Trade_success, MyOrderActivity.class, "4" },
				{ R.id.returning_layout, MyOrderActivity.class, "5" },
				{ R.id.user_coupon, CouponListActivity.class, null },
				{ R.id.user_collection, CollectionlistActivity.class, null },
				{ R.id.user_credit, CreditActivity.class, null },
				{ R.id.user_memberCenter, MemberCenterActivity.class, null },
				{ R.id.about_us, AboutUsActivity.class, null },
				{ R.id.user_ServiceCenter, ChatActivity.class, null } };
		for (Object[] s : shortcuts) {
			Activity top = AccountTest.open(main, (Integer) s[0]);
			assertTrue("" + top, ((Class<?>) s[1]).isInstance(top));
			// getStringExtra returns null when the extra is absent, so rows with null also check
			// that no OrderState string is passed.
			assertEquals(s[2], top.getIntent().getStringExtra("OrderState"));
			// Only the credit screen gets a content check.
			if (top instanceof CreditActivity) {
				assertTrue(AppRun.text(top), AppRun.text(top).contains("5分"));// 签到加的积分
			}
		}
	}
}
