/*
 * Drives web-page-to-app calls without loading any page: call invokes a method on the WebView's
 * "android" bridge, as page script would, and follows whatever screen that starts. It checks that
 * GetMore opens the web-page screen with the expected URL and that Product, user and brand calls
 * open product screens filtered accordingly. The find tab must load its own page and show only the
 * indicator bar of the selected tab.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainUrlActivityTest {

	private static Activity call(Activity from, WebView page, String method, Object... args) {
		AppRun.js(page, method, args);
		return AppRun.follow(from);
	}

	@Test
	public void webPageScreenAnswersItsPageAndFindTabSwitchesIndicators() {
		AppRun.server();
		Activity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// GetMore takes a title and a path; the opened screen shows the title and loads a URL
		// built from the path.
		Activity web = call(main, (WebView) main.findViewById(R.id.home_webView), "GetMore", "海淘精选", "/m/more.aspx");
		WebView page = (WebView) web.findViewById(R.id.webView_mainUrl);
		assertTrue(web instanceof MainUrlActivity && AppRun.text(web).contains("海淘精选"));
		assertEquals("https://www.store.example/m/more.aspx", shadowOf(page).getLastLoadedUrl());

		Activity top = call(web, page, "Product", "31");
		assertTrue(top instanceof ProductDetailActivity && AppRun.text(top).contains("资生堂洗面奶 120g"));
		top = call(web, page, "user", "3");
		String text = AppRun.text(top);
		assertTrue(text, top instanceof ProductListActivity && text.contains("乐天") && !text.contains("爱他美"));
		// brand is passed an int, not a string, so the reflective invoke succeeds only if the
		// bridge method takes an int.
		top = call(web, page, "brand", 2);
		text = AppRun.text(top);
		assertTrue(text, top instanceof ProductListActivity && text.contains("花王纸尿裤") && !text.contains("乐天"));
		top = call(web, page, "GetMore", "新品", "new.aspx");
		assertTrue(top instanceof MainUrlActivity && AppRun.text(top).contains("新品"));
		assertEquals("https://www.shop.example/m/new.aspx", shadowOf((WebView) top.findViewById(R.id.webView_mainUrl)).getLastLoadedUrl());

		// 发现页：加载它的网页，三个标签切换各自的指示条
		main.findViewById(R.id.find_layout).performClick();
		AppRun.settle(500);
		assertEquals("http://www.shop.example/m/banner.aspx", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
		int[] tabs = { R.id.all_order, R.id.recommended, R.id.commodity };
		int[] bars = { R.id.bg_1, R.id.bg_2, R.id.bg_3 };
		// Each click must leave its own bar visible and the other two gone.
		for (int tab = 2; tab >= 0; tab--) {
			main.findViewById(tabs[tab]).performClick();
			for (int i = 0; i < 3; i++) {
				assertEquals(i == tab ? View.VISIBLE : View.GONE, main.findViewById(bars[i]).getVisibility());
			}
		}
	}
}
