/*
 * Tests the category tab. The first category is highlighted on open, and tapping another category
 * moves the highlight and replaces the sub-categories on the right. A sub-category opens
 * ProductListActivity, whose filter popup lists that list's brands. highlighted is package-visible
 * so that HomeFragmentTest can reuse it.
 */
package com.calmevan.oceanone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.MainActivity;
import com.calmevan.oceanone.activities.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortFragmentTest {

	/** 左侧分类里文字为橙色（选中）的行号，连在一起 */
	static String highlighted(Activity main) {
		// Each row's introduce0 text colour is compared with the orange resource, and matching
		// indices are joined. For example, "0" means only row 0, "" means none, and "13" means
		// rows 1 and 3.
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.sort_list);
		String s = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.introduce0);
			if (name.getCurrentTextColor() == main.getResources().getColor(R.color.orange)) {
				s += i;
			}
		}
		return s;
	}

	@Test
	public void categoryTapShowsItsSectionsAndSubCategoryOpensItsList() {
		AppRun.server();
		MainActivity main = (MainActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.sort_layout).performClick();
		// The wait lets the tab load its categories before the screen text is read.
		AppRun.settle(1000);
		String text = AppRun.text(main);
		// 奶粉 is listed on the right at open, under the first category.
		assertTrue(text, text.contains("母婴") && text.contains("美妆") && text.contains("食品") && text.contains("奶粉"));
		assertEquals("0", highlighted(main));

		// 点第二个分类：它变成选中，右边换成它的二级分类
		((ViewGroup) main.findViewById(R.id.sort_list)).getChildAt(1).findViewById(R.id.item_gridview).performClick();
		AppRun.settle(1000);
		// An exact "1" shows the highlight moved rather than being added to row 0.
		assertEquals("1", highlighted(main));
		text = AppRun.text(main);
		// The absence of 奶粉 shows the first category's sub-categories were replaced, not added to.
		assertTrue(text, text.contains("护肤") && text.contains("彩妆") && !text.contains("奶粉"));

		// 点二级分类“护肤”：打开该类商品列表，筛选里是它的品牌
		GridView grid = (GridView) main.findViewById(R.id.sorts);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity list = AppRun.follow(main);
		assertTrue("" + list, list instanceof ProductListActivity);
		text = AppRun.text(list);
		// The lipstick shares a brand with the cleanser but must be absent, so the list is
		// filtered by sub-category and not by brand.
		assertTrue(text, text.contains("雅诗兰黛小棕瓶 50ml") && text.contains("资生堂洗面奶 120g") && !text.contains("资生堂口红"));
		list.findViewById(R.id.filter).performClick();
		AppRun.settle(500);
		ListView brands = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.brandList);
		// Two brands match the two products listed above.
		assertEquals(2, brands.getAdapter().getCount());
	}
}
