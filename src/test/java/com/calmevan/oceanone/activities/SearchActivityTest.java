/*
 * Checks the search flow end to end on Robolectric. A typed query opens a filtered product list,
 * and the query is then offered as a history row that searches again when tapped. A row after the
 * history clears it, and the history stays empty on the next open. All three rounds share one
 * MainActivity and one server, so each round depends on the history the round before left behind.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void searchOpensListAndTheWordIsListedNextTime() {
		// The product names asserted below depend on this setup, so it runs before the first
		// screen opens.
		AppRun.server();
		Activity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.search_edt).performClick();
		Activity search = AppRun.follow(main);
		EditText box = (EditText) search.findViewById(R.id.search_editor);
		box.setText("乐天");
		// The query is submitted through the keyboard's search action rather than a button, and
		// that action must start the list.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity list = AppRun.follow(search);
		String text = AppRun.text(list);
		// The negative check on 爱他美 shows the list is filtered by the query, not just loaded in
		// full.
		assertTrue(text, list instanceof ProductListActivity && text.contains("乐天巧克力派") && !text.contains("爱他美"));

		// 再次打开搜索：搜过的词列在下面，点它再搜一次
		main.findViewById(R.id.search_edt).performClick();
		search = AppRun.follow(main);
		ListView words = (ListView) search.findViewById(R.id.search_list);
		assertEquals("乐天", ((TextView) words.getChildAt(0).findViewById(R.id.search_item_text)).getText().toString());
		// Row 0 is the word saved by the first round. Tapping it must reach a list again, this
		// time checked for a different product that matches the same word.
		words.performItemClick(words.getChildAt(0), 0, 0);
		list = AppRun.follow(search);
		assertTrue(list instanceof ProductListActivity && AppRun.text(list).contains("乐天木糖醇"));

		// 点底部的“清空输入历史”：搜过的词没有了，再打开也没有
		main.findViewById(R.id.search_edt).performClick();
		search = AppRun.follow(main);
		words = (ListView) search.findViewById(R.id.search_list);
		// With one saved word in the list, row 1 is the row after it, which the test uses as the
		// clear-history entry.
		words.performItemClick(words.getChildAt(1), 1, 0);
		// The wait lets the clear step finish before the screen text is read.
		AppRun.settle(300);
		assertFalse(AppRun.text(search).contains("乐天"));
		main.findViewById(R.id.search_edt).performClick();
		search = AppRun.follow(main);
		// A count of 0 means that once the history is empty, not even the clear row is listed.
		assertEquals(0, ((ListView) search.findViewById(R.id.search_list)).getCount());
	}
}
