package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

	/** 像商品列表一样打开详情 */
	private static Activity detail(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		intent.putExtra("ProductID", id);
		return AppRun.open(intent);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailPagesBannersAddsToCartFavouritesSharesAndOpensSimilar() {
		// LoginTest.login also starts the server, so no separate AppRun.server() call is needed
		// here.
		LoginTest.login("13800000000", "123456");
		Activity detail = detail("32");
		String text = AppRun.text(detail);
		assertTrue(text, text.contains("资生堂口红") && text.contains("199.00") && text.contains("市场价：260.00")
				&& text.contains("23.68元/件") && text.contains("(限购3件)"));

		// 轮播自己翻页；来回翻过之后只留当前页和相邻页
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		// After 6.5 s of clock the banner must have turned from page 0 to 1 on its own.
		AppRun.settle(6500);
		assertEquals(1, pager.getCurrentItem());
		// Ends on page 2, the last of three, so only pages 1 and 2 stay as children.
		for (int page : new int[] { 2, 0, 1, 2 }) {
			pager.setCurrentItem(page);
			AppRun.settle(300);
		}
		assertEquals(2, pager.getChildCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			View image = pager.getChildAt(i);
			// tag_cycle holds each banner image's page index; only page 2's image is clicked.
			if (Integer.valueOf(2).equals(image.getTag(R.id.tag_cycle))) {
				image.performClick();
			}
		}
		Activity show = AppRun.follow(detail);
		assertTrue("" + show, show instanceof ArtshowActivity && text(show, R.id.num).equals("1/3"));
		((ViewPager) show.findViewById(R.id.artshow_pager)).setCurrentItem(2);
		AppRun.settle(300);
		assertEquals("3/3", text(show, R.id.num));

		// Reads the count first, so the check does not depend on what the seeded cart already
		// holds.
		int inCart = Integer.parseInt(text(detail, R.id.cart_proNum));
		detail.findViewById(R.id.add_cart).performClick();
		AppRun.settle(1500);
		assertEquals("" + (inCart + 1), text(detail, R.id.cart_proNum));

		detail.findViewById(R.id.service).performClick();
		AppRun.settle(800);
		assertEquals("成功加入收藏", ShadowToast.getTextOfLatestToast());
		// The second click must not add a duplicate. With the name once inside the text, split
		// gives 2 pieces.
		detail.findViewById(R.id.service).performClick();
		AppRun.settle(800);
		text = AppRun.text(AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CollectionlistActivity.class)));
		assertEquals(text, 2, text.split("资生堂口红").length);

		detail.findViewById(R.id.message).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat).performClick();
		ShareAction share = ShareAction.getLastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
		assertEquals("资生堂口红", share.getTitle());
		assertEquals("我在远洋发现了这个，快来看看啊！", share.getText());
		assertTrue(share.getTargetUrl(), share.getTargetUrl().endsWith("/m/detail.aspx?id=32"));
		assertTrue(share.getMedia().getUrl(), share.getMedia().getUrl().endsWith("/upload/pro/32_1.jpg"));

		((ViewGroup) detail.findViewById(R.id.recommend)).getChildAt(0).findViewById(R.id.item_gridview).performClick();
		Activity similar = AppRun.follow(detail);
		assertTrue(similar instanceof ProductDetailActivity && AppRun.text(similar).contains("雅诗兰黛小棕瓶 50ml"));
	}

	@Test
	public void quantityStepsByRequireUpToQuotaAndStock() {
		AppRun.server();
		// Steps go by two: 2, 4, 6, 8, 10. The fifth click is at the quota of 10 and only shows
		// the toast. Five subtracts stop at the minimum of 2.
		Activity detail = detail("28"); // 两件起购，限购 10，库存 200
		assertEquals("2", text(detail, R.id.proNum));
		for (int i = 0; i < 5; i++) {
			detail.findViewById(R.id.add_tv).performClick();
		}
		assertEquals("10", text(detail, R.id.proNum));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 5; i++) {
			detail.findViewById(R.id.subtract_tv).performClick();
		}
		assertEquals("2", text(detail, R.id.proNum));

		// With no stock, adding leaves the quantity at 1 and shows the toast.
		detail = detail("36"); // 库存 0
		detail.findViewById(R.id.add_tv).performClick();
		assertEquals("1", text(detail, R.id.proNum));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
	}

	/** 轮播：翻过去又销毁的页不再留在页表里；离开详情页后不再自己翻页 */
	@Test
	public void bannerKeepsOnlyItsPagesAndStopsWhenTheScreenIsLeft() throws Exception {
		AppRun.server();
		ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ProductID", "32")).setup();
		AppRun.settle(800);
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
		for (int page : new int[] { 2, 0, 2, 0 }) {
			pager.setCurrentItem(page);
			AppRun.settle(300);
		}
		// mlayouts is private and read by reflection. Its size must equal the pager's live
		// children, so destroyed pages are dropped from it.
		Field pages = ProductDetailActivity.class.getDeclaredField("mlayouts");
		pages.setAccessible(true);
		assertEquals(pager.getChildCount(), ((List<?>) pages.get(controller.get())).size());

		// Once the screen is destroyed, 6.5 s must pass without the banner leaving page 0.
		controller.pause().stop().destroy();
		AppRun.settle(6500);
		assertEquals(0, pager.getCurrentItem());
	}
}
