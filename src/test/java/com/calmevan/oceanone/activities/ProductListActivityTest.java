package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.fragments.DoubleProFragment;
import com.calmevan.oceanone.fragments.SingleBigProFragment;
import com.calmevan.oceanone.fragments.SingleProFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

	/** 像搜索页一样打开全部商品的列表 */
	private static Activity openAll() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
		// Empty type and ProName together ask for every product.
		intent.putExtra("type", "");
		intent.putExtra("ProName", "");
		return AppRun.open(intent);
	}

	private static int rows(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Subtracts the real header count rather than a fixed one.
		return list.getCount() - list.getHeaderViewsCount();
	}

	private static String first(Activity list) {
		return ((TextView) list.findViewById(R.id.pro_title)).getText().toString();
	}

	@Test
	public void listPagesFiltersSwitchesViewsAndAddsToCart() {
		LoginTest.login("13800000000", "123456");
		Activity list = openAll();
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.product_list);
		// Pages hold 6 rows; 12 in all across two pages. The loop stops at 4 pulls, so a missing
		// end toast fails the assert instead of pulling forever.
		assertEquals(6, rows(pull));
		// 上拉逐页加载，最后一页之后只提示没有更多数据
		for (int i = 0; i < 4 && !"没有更多数据".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppRun.pull(pull, false);
			AppRun.settle(800);
		}
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(pull));
		// Pulling down reloads from the first page only.
		AppRun.pull(pull, true);
		AppRun.settle(800);
		assertEquals(6, rows(pull));

		// 筛选：品牌“乐天”+自营仓
		list.findViewById(R.id.filter).performClick();
		AppRun.settle(800);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView brands = (ListView) pop.getContentView().findViewById(R.id.brandList);
		// Position 4 of the 6 brands is 乐天.
		assertEquals(6, brands.getAdapter().getCount());
		brands.performItemClick(null, 4, 0);
		pop.getContentView().findViewById(R.id.self).performClick();
		pop.getContentView().findViewById(R.id.sure).performClick();
		AppRun.settle(800);
		assertEquals(3, rows(pull));
		assertEquals("乐天巧克力派", first(list));
		list.findViewById(R.id.cart_add).performClick();
		AppRun.settle(800);
		assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());

		// 切换按钮轮换三种视图，图标跟着当前视图
		Class<?>[] views = { DoubleProFragment.class, SingleBigProFragment.class, SingleProFragment.class };
		int[] icons = { R.mipmap.doublepic, R.mipmap.singlebig, R.mipmap.single_list };
		for (int i = 0; i < 3; i++) {
			list.findViewById(R.id.select_layout).performClick();
			AppRun.settle(800);
			Fragment shown = ((ProductListActivity) list).getSupportFragmentManager().findFragmentById(R.id.product_layout);
			assertTrue("" + shown, views[i].isInstance(shown));
			ImageView icon = (ImageView) list.findViewById(R.id.selection);
			// Compares pixels with sameAs, since the decoded bitmap is never the same instance as
			// the icon's.
			assertTrue("icon " + i, ((BitmapDrawable) icon.getDrawable()).getBitmap()
					.sameAs(BitmapFactory.decodeResource(list.getResources(), icons[i])));
		}
	}

	@Test
	public void everyViewSortsByPriceBothWaysBySalesAndOverall() {
		AppRun.server();
		Activity list = openAll();
		for (int view = 0; view < 3; view++) {
			if (view > 0) {
				list.findViewById(R.id.select_layout).performClick();
				AppRun.settle(800);
			}
			// The first price click sorts cheapest first, the second dearest first.
			list.findViewById(R.id.price).performClick();
			AppRun.settle(800);
			assertEquals("view " + view, "乐天果汁 1.5L", first(list));
			list.findViewById(R.id.price).performClick();
			AppRun.settle(800);
			assertEquals("view " + view, "雅诗兰黛小棕瓶 50ml", first(list));
			list.findViewById(R.id.sales_volume).performClick();
			AppRun.settle(800);
			assertEquals("view " + view, "资生堂口红", first(list));
			list.findViewById(R.id.comprehensive).performClick();
			AppRun.settle(800);
			assertEquals("view " + view, "爱他美奶粉3段 800g", first(list));
		}
	}

	/** 三种视图：下拉刷新连不上服务器、空搜索，都清空列表而不留旧行（点旧行会越界）；再下拉就回来 */
	@Test
	public void failedRefreshAndEmptySearchLeaveNoStaleRows() {
		String server = AppRun.server().baseUrl();
		Activity list = openAll();
		// Views 0 and 2 use product_list, and the double view uses gridView.
		int[] pulls = { R.id.product_list, R.id.gridView, R.id.product_list };
		for (int view = 0; view < 3; view++) {
			if (view > 0) {
				list.findViewById(R.id.select_layout).performClick();
				AppRun.settle(800);
			}
			PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.findViewById(pulls[view]);
			// Port 1 on localhost forces the refresh to fail. The address is restored straight
			// after, before any assert, so the next pull and later tests reach the server.
			System.setProperty("shop.server", "http://127.0.0.1:1");
			AppRun.pull(pull, true);
			AppRun.settle(800);
			System.setProperty("shop.server", server);
			// No pro_title anywhere means no old row is left to click.
			assertNull("view " + view, list.findViewById(R.id.pro_title));
			AppRun.pull(pull, true);
			AppRun.settle(800);
			assertEquals("view " + view, "爱他美奶粉3段 800g", first(list));

			((EditText) list.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			AppRun.settle(300);
			assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
			assertNull("view " + view, list.findViewById(R.id.pro_title));
		}
	}

	/** 换了视图之后页面重建（如旋转）：列表区里只有一个列表 */
	@Test
	public void recreatedAfterSwitchingViewsShowsOneList() {
		AppRun.server();
		ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("type", "").putExtra("ProName", "")).setup();
		AppRun.settle(800);
		controller.get().findViewById(R.id.select_layout).performClick();
		AppRun.settle(800);
		// Recreating restores the saved fragments; the list screen must not add a second list on
		// top.
		controller.recreate();
		AppRun.settle(800);
		int lists = 0;
		for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
			// Null entries in getFragments are skipped; only added fragments in product_layout
			// count.
			lists += f != null && f.isAdded() && f.getId() == R.id.product_layout ? 1 : 0;
		}
		assertEquals(1, lists);
	}
}
