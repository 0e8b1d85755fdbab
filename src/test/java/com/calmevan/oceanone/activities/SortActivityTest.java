/*
 * Opens SortActivity with a typeid extra and checks that exactly one category row is drawn in
 * orange, the row for that id.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortActivityTest {

	/** 带 typeid 打开分类页：选中（橙色）的是该分类的那一行 */
	@Test
	public void typeidHighlightsItsCategory() {
		AppRun.server();
		Activity sort = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SortActivity.class).putExtra("typeid", "3"));
		ViewGroup rows = (ViewGroup) sort.findViewById(R.id.sort_list);
		// Indices of orange rows are appended as digits. For example, "2" means only row 2 is
		// highlighted, "" means no row is, and "02" means two rows are.
		String highlighted = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.introduce0);
			if (name.getCurrentTextColor() == sort.getResources().getColor(R.color.orange)) {
				highlighted += i;
			}
		}
		assertEquals("2", highlighted);
	}
}
