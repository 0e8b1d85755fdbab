/*
 * Checks HomeFragment's bridge from its WebView to native screens. Each page method called through
 * AppRun.js must open its activity with the right product, list or URL. The top bar's search,
 * scan, service and message buttons must each do their own action. A final typeID call switches
 * MainActivity to the sort tab with that category highlighted, which is read with
 * SortFragmentTest.highlighted.
 */
package com.calmevan.oceanone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.CaptureActivity;
import com.calmevan.oceanone.activities.ChatActivity;
import com.calmevan.oceanone.activities.MainActivity;
import com.calmevan.oceanone.activities.MainUrlActivity;
import com.calmevan.oceanone.activities.ProductDetailActivity;
import com.calmevan.oceanone.activities.ProductListActivity;
import com.calmevan.oceanone.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * Invokes a page method with the given args, then returns the activity the test treats as
	 * started in response.
	 */
	private static Activity call(Activity main, WebView page, String method, Object... args) {
		AppRun.js(page, method, args);
		return AppRun.follow(main);
	}

	@Test
	public void pageCallsAndTopBarOpenTheirScreens() {
		AppRun.server();
		MainActivity main = (MainActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		WebView page = (WebView) main.findViewById(R.id.home_webView);
		// The home page URL is checked first, so the calls below act on the loaded page.
		assertEquals("https://www.store.example/m/index.aspx", shadowOf(page).getLastLoadedUrl());

		Activity top = call(main, page, "Product", "26");
		assertTrue(top instanceof ProductDetailActivity && AppRun.text(top).contains("爱他美奶粉3段 800g"));
		top = call(main, page, "user", "2");
		String text = AppRun.text(top);
		assertTrue(text, top instanceof ProductListActivity && text.contains("雅诗兰黛小棕瓶") && !text.contains("乐天"));
		// The brand id is passed as a number, unlike the string ids of the other calls.
		top = call(main, page, "brand", 6);
		text = AppRun.text(top);
		assertTrue(text, top instanceof ProductListActivity && text.contains("Swisse 钙片") && !text.contains("爱他美"));
		for (String method : new String[] { "GetMore", "Getbanner" }) {
			// Both methods take a title and a site-relative path. The screen must show the title
			// and load that path joined to the site root.
			top = call(main, page, method, "精选" + method, "/m/list.aspx?id=7");
			assertTrue(top instanceof MainUrlActivity && AppRun.text(top).contains("精选" + method));
			assertEquals("https://www.store.example/m/list.aspx?id=7",
					shadowOf((WebView) top.findViewById(R.id.webView_mainUrl)).getLastLoadedUrl());
		}

		main.findViewById(R.id.search_edt).performClick();
		assertTrue(AppRun.follow(main) instanceof SearchActivity);
		main.findViewById(R.id.scan).performClick();
		assertTrue(AppRun.follow(main) instanceof CaptureActivity);
		main.findViewById(R.id.service).performClick();
		top = AppRun.follow(main);
		// The service button must pass its chat target in the userId extra.
		assertTrue(top instanceof ChatActivity && "support_agent".equals(top.getIntent().getStringExtra("userId")));
		main.findViewById(R.id.message).performClick();
		// The message button starts nothing and only shows a toast.
		assertEquals("即将开放，敬请期待！", ShadowToast.getTextOfLatestToast());

		// 网页点分类：切到分类页并选中该分类
		AppRun.js(page, "typeID", "3");
		// No activity is started here. The switch happens inside MainActivity, so the test waits
		// instead of following a new screen.
		AppRun.settle(1000);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragments) instanceof SortFragment);
		// typeID 3 highlights row 2, matching the row that SortActivityTest expects for typeid 3.
		assertEquals("2", SortFragmentTest.highlighted(main));
		assertTrue(AppRun.text(main).contains("零食"));
	}
}
