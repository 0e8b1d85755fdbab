/*
 * Runs the app under Robolectric the way a device would. server() points the app at a local shop
 * server through a system property, open and launch build an Activity, and follow keeps running
 * the main looper and opening every Activity the app starts until nothing more is started. settle
 * is the common wait step: it advances the paused main-looper clock, then waits until
 * OkHttpClientManager's dispatcher has nothing running or queued, which calls() reads by
 * reflection. The remaining helpers act on screens as a user would: js calls the WebView bridge,
 * pull drags a pull-to-refresh list, and text collects visible strings, which show prints with a
 * screenshot.
 */
package com.calmevan.oceanone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;

import com.calmevan.oceanone.activities.LaunchActivity;
import com.calmevan.oceanone.server.ShopServer;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 在 Robolectric 里像 Android 一样运行本应用：先连上 stubs/ 里的商城服务器，再打开启动页，
 * 让主线程跑起来，应用启动的每个 Activity 都照样打开，直到它等用户操作为止。
 */
public class AppRun {

	/**
	 * Shared by every test in the JVM; server() creates it lazily, once.
	 */
	private static ShopServer server;
	/** 为 true 时打印每个界面的文字并把截图存到 target/screens/ */
	public static boolean show = false;
	/**
	 * Numbers the screenshot files so they sort in the order they were taken.
	 */
	private static int shots = 0;

	/** 启动商城服务器（每个 JVM 一次），并让 OkHttpClientManager 把请求发给它；返回服务器（可读短信验证码） */
	public static synchronized ShopServer server() {
		// synchronized together with the null check makes sure the server is started only once.
		if (server == null) {
			try {
				server = ShopServer.start();
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// The property is set on every call, not only the first. A test that calls server() after
		// ShopRun.stop has cleared or changed it therefore points the app back at the shared
		// server.
		System.setProperty("shop.server", server.baseUrl());
		return server;
	}

	/** 打开启动页并一直跟到应用等待用户为止，返回最上面的 Activity */
	public static Activity launch() {
		server();
		return open(new Intent(RuntimeEnvironment.getApplication(),
				LaunchActivity.class));
	}

	/** 打开一个 Activity，然后跟着应用走，返回最上面的 Activity */
	public static Activity open(Intent intent) {
		// create has already settled for 600 ms; follow then picks up any Activity started during
		// creation.
		Activity top = create(intent);
		return follow(top);
	}

	/** 让主线程（及网络回调）跑一会儿；应用每启动一个 Activity 就打开它，返回最上面的 Activity */
	public static Activity follow(Activity top) {
		while (true) {
			// Each round runs the looper before looking, so Activities started from network
			// callbacks are caught. The loop ends at the first round in which nothing new was
			// started.
			settle(400);
			Intent next = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity();
			// An implicit Intent has no component to load by class name, so it ends the chain
			// instead of failing in create.
			if (next == null || next.getComponent() == null) {
				break;
			}
			top = create(next);
		}
		return top;
	}

	/** 跑主线程 ms 毫秒（时钟跟着走，延时消息照常发出），期间等待网络回调；之后还有请求没答完就等它答完（时钟不动，最多 10 秒） */
	public static void settle(long ms) {
		// The clock moves in 50 ms steps: ms = 400 gives 8 steps and about 120 ms of real sleep,
		// which gives OkHttp's threads real time to post callbacks between steps.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				return;
			}
		}
		// This phase polls every 10 ms, up to 1000 times (about 10 s), idling without moving the
		// clock until no call is running or queued.
		for (int i = 0; i < 1000 && calls() > 0; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last idle runs any callback posted by the request that finished last.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** OkHttpClientManager 正在进行和排队的请求数 */
	private static int calls() {
		try {
			// The singleton and its client are private, so they are read by reflection. If the
			// manager was never created, no request can be pending.
			Field instance = OkHttpClientManager.class.getDeclaredField("mInstance");
			Field client = OkHttpClientManager.class.getDeclaredField("mClient");
			instance.setAccessible(true);
			client.setAccessible(true);
			Object manager = instance.get(null);
			if (manager == null) {
				return 0;
			}
			Dispatcher dispatcher = ((OkHttpClient) client.get(manager)).getDispatcher();
			// Queued calls are counted too, so requests still waiting for a dispatcher slot also
			// keep settle waiting.
			return dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Activity create(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// setup() takes the Activity through create, start and resume with this intent.
			Activity activity = Robolectric.buildActivity(cls, intent).setup()
					.get();
			// Waits for requests made during creation, so the returned screen already shows their
			// results.
			settle(600);
			if (show) {
				show(activity);
			}
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 网页调用 App：WebView 不加载页面，这里像页面里的 JS 一样调用 "android" 接口对象的方法 */
	public static void js(WebView web, String method, Object... args) {
		// Every public method with the given name on the bridge object is invoked with args, so
		// args must match that method's parameter types.
		Object bridge = shadowOf(web).getJavascriptInterface("android");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				try {
					m.invoke(bridge, args);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** 下拉刷新控件：先把里面的列表滚到顶（down）或底，再用手指往下或往上拖 80dp */
	public static void pull(PullToRefreshBase<?> view, boolean down) {
		AbsListView list = (AbsListView) view.getRefreshableView();
		// Scrolls half the list height at a time, at most 50 times, until the list cannot scroll
		// further that way, so the drag starts at the edge.
		for (int i = 0; i < 50 && list.canScrollVertically(down ? -1 : 1); i++) {
			list.scrollListBy(down ? -list.getHeight() / 2 : list.getHeight() / 2);
		}
		// 80 dp converted to pixels and signed: positive drags down, negative drags up. Density 2
		// gives 160 or -160.
		float d = 80 * view.getResources().getDisplayMetrics().density * (down ? 1 : -1);
		// The start point is half the distance before the centre, so the drag is centred: with
		// height 800 and d = 160, y goes from 320 to 480.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f - d / 2;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Four moves 20 ms apart each cover a quarter of the distance before the finger lifts
			// at 100 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + d * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + d, 0));
	}

	/** 界面上能看见的文字，用 " | " 隔开 */
	public static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		text(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void text(View v, StringBuilder sb) {
		// A view that is not shown, itself or through a hidden ancestor, is skipped together with
		// all its children.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence s = ((TextView) v).getText();
			// An empty EditText contributes its hint instead, so placeholder text also appears in
			// the output.
			if ((s == null || s.length() == 0) && v instanceof EditText) {
				s = ((EditText) v).getHint();
			}
			if (s != null && s.toString().trim().length() > 0) {
				// The separator goes only between entries, giving "A | B" with no leading bar.
				sb.append(sb.length() > 0 ? " | " : "").append(s.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				text(g.getChildAt(i), sb);
			}
		}
	}

	/** 打印界面文字并存一张截图 */
	public static void show(Activity activity) {
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ": " + text(activity));
		View root = activity.getWindow().getDecorView();
		// A window that is not laid out has zero size, which createBitmap rejects; the text above
		// is still printed.
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, the third shot, taken on LoginActivity, becomes 03-LoginActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("   screenshot: " + file.getPath());
		} catch (Exception e) {
			// A failed write is only printed, so the run carries on.
			System.out.println("   screenshot failed: " + e);
		}
	}
}
