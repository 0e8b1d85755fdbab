/*
 * Covers the first screens of the app. A fresh launch lands on GuideActivity, and tapping the last
 * pager page opens LoginActivity. Each bottom tab of MainActivity must put a fragment of its own
 * type, with a created view, into R.id.fragments.
 */
package com.calmevan.oceanone.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calmevan.oceanone.AppRun;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.fragments.CartFragment;
import com.calmevan.oceanone.fragments.FindFragment;
import com.calmevan.oceanone.fragments.HomeFragment;
import com.calmevan.oceanone.fragments.SortFragment;
import com.calmevan.oceanone.fragments.UserFragment;
import com.calmevan.oceanone.selfcontrols.ViewPagerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsGuideAndLastPageTapOpensLogin() {
		Activity top = AppRun.launch();
		assertTrue("" + top, top instanceof GuideActivity);

		ViewPagerCompat pager = (ViewPagerCompat) top.findViewById(R.id.viewpager);
		// Pages are turned one at a time with a wait after each, so page 2 exists as a child
		// before the search below.
		pager.setCurrentItem(1);
		AppRun.settle(500);
		pager.setCurrentItem(2);
		AppRun.settle(500);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager holds several pages as children, so the last page is found by its
			// tag_cycle value rather than by child index.
			if (Integer.valueOf(2).equals(page.getTag(R.id.tag_cycle))) {
				page.performClick();
			}
		}
		top = AppRun.follow(top);
		assertTrue("" + top, top instanceof LoginActivity);
	}

	@Test
	public void mainTabsOpenTheirFragments() {
		AppRun.server();
		MainActivity main = (MainActivity) AppRun.open(new Intent(
				RuntimeEnvironment.getApplication(), MainActivity.class));
		int[] tabs = { R.id.home_layout, R.id.sort_layout, R.id.find_layout,
				R.id.cart_layout, R.id.user_layout };
		Class<?>[] fragments = { HomeFragment.class, SortFragment.class,
				FindFragment.class, CartFragment.class, UserFragment.class };
		// Walking from the last tab to the first means every tab, home included, is clicked after
		// another tab was shown, not only from the start state.
		for (int i = tabs.length - 1; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			AppRun.settle(500);
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragments);
			// A non-null getView shows the fragment was inflated, not only added.
			assertTrue("" + shown, fragments[i].isInstance(shown) && shown.getView() != null);
		}
	}
}
