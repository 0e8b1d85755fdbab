/*
 * Helpers for cart and order tests, each of which gets its own freshly started shop server.
 * login() starts that server, saves the previous shop.server property, points the app at the new
 * server, logs in through the login screen and follows to the next screen. stop() must run
 * afterwards to shut the server down and restore the saved property. until is the shared polling
 * loop behind next, back and cartRows, and post lets a test call the server's API directly to set
 * up or check data.
 */
package com.calmevan.oceanone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevan.oceanone.activities.LoginActivity;
import com.calmevan.oceanone.server.ShopServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * 购物车和订单测试用：每个测试一个按种子新建的商城服务器（互不影响，也不动别的测试共用的那个），
 * 登录种子会员，等网络回调。
 */
public class ShopRun {

	/**
	 * Per-test server, replaced by each login() call and cleared by stop().
	 */
	private static ShopServer server;
	/**
	 * Value of shop.server before login() changed it; null means it was unset.
	 */
	private static String before;

	/** 新开一个服务器，在登录页登录种子会员 13800000000，返回 MainActivity */
	public static Activity login() {
		try {
			server = ShopServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		before = System.getProperty("shop.server");
		System.setProperty("shop.server", server.baseUrl());
		Activity login = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.account)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		// next waits for the login response to start an Activity, rather than settling for a fixed
		// time.
		return next(login);
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
		// A null saved value has to clear the property, because System.setProperty rejects a null
		// value.
		if (before == null) {
			System.clearProperty("shop.server");
		} else {
			System.setProperty("shop.server", before);
		}
	}

	/** 跑主线程直到条件成立（最多 20 秒） */
	public static void until(BooleanSupplier ok) {
		// Up to 200 rounds of settle(100), each moving the looper clock 100 ms, which is where the
		// 20 seconds come from. The condition is checked once more after the loop, so success in
		// the last round still passes.
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
			AppRun.settle(100);
		}
		if (!ok.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** 等应用启动下一个 Activity，然后跟过去，返回最上面的 Activity */
	public static Activity next(Activity top) {
		// peek leaves the started Intent in place for follow to take and open.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return AppRun.follow(top);
	}

	/** 被 startActivityForResult 打开的 done 结束后，像 Android 一样把它的结果交回 caller */
	public static void back(Activity caller, Activity done) {
		until(done::isFinishing);
		// The caller's recorded startActivityForResult intent carries the request code that
		// receiveResult matches against.
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		AppRun.settle(200);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static boolean shows(Activity a, String s) {
		return AppRun.text(a).contains(s);
	}

	/** 购物车界面（标签或 ShoppingCartActivity）的第 i 行 */
	public static View cartRow(Activity a, int i) {
		return ((ListView) a.findViewById(R.id.cart_list)).getChildAt(i);
	}

	/** 等购物车界面列出 n 行 */
	public static void cartRows(Activity a, int n) {
		until(() -> {
			ListView list = (ListView) a.findViewById(R.id.cart_list);
			// Both the adapter count and the laid-out child count must reach n, so that callers
			// can read the rows with getChildAt.
			return list != null && list.getAdapter().getCount() == n && list.getChildCount() == n;
		});
	}

	/** 服务器上会员的购物车：“商品ID x 数量”，空格隔开 */
	public static String serverCart() {
		String rows = "";
		for (JsonElement e : post("/api/shoppingCart/getshopping.ashx", "CartID", "34").getAsJsonArray("proList")) {
			// Items with ProID 7, amount 2 and ProID 9, amount 1 give "7x2 9x1" once trim drops
			// the leading space; an empty cart gives "".
			rows += " " + e.getAsJsonObject().get("ProID").getAsString() + "x" + e.getAsJsonObject().get("Amount").getAsString();
		}
		return rows.trim();
	}

	/** 测试自己直接调服务器（准备数据、查结果）：post("/api/...", 键, 值, ...) */
	public static JsonObject post(String path, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			// kv alternates keys and values, so it must have an even length. Only the values are
			// URL-encoded.
			for (int i = 0; i < kv.length; i += 2) {
				body.append(i > 0 ? "&" : "").append(kv[i]).append('=')
						.append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
			}
			// Uses this class's per-test server, so login() must have run first.
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
			// setDoOutput makes the connection send the form body, as a POST.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
				return JsonParser.parseReader(in).getAsJsonObject();
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
