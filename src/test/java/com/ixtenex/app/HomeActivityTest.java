/*
 * Drives HomeActivity's four bottom tabs and the hall list container's stack of child fragments.
 * TABS, SCREENS and TITLES are parallel arrays indexed by tab position, so another tab needs an
 * entry in all three.
 */
package com.ixtenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixtenex.app.complain.ComplainBaseFragment;
import com.ixtenex.app.home.HallListContainerFragment;
import com.ixtenex.app.home.HallListFragment;
import com.ixtenex.app.more.MoreFragment;
import com.ixtenex.app.policies.PoliciesListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final int[] TABS = { R.id.main_tab_but_1, R.id.main_tab_but_2, R.id.main_tab_but_3,
			R.id.main_tab_but_4 };
	private static final Class<?>[] SCREENS = { HallListContainerFragment.class, PoliciesListFragment.class,
			ComplainBaseFragment.class, MoreFragment.class };
	private static final String[] TITLES = { "办税服务指南", "政策法规", "投诉", "更多" };

	@Test
	public void eachTabShowsItsScreenAndHidesTheOthers() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		for (int i = 0; i < TABS.length; i++) {
			// The first tab is shown on start, so it is checked without a click.
			if (i > 0) {
				home.findViewById(TABS[i]).performClick();
			}
			// Fragment changes from the click are committed when the main looper runs.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = null;
			for (Fragment f : home.fm.getFragments()) {
				// Every fragment in the manager must be visible exactly when it is of the current
				// tab's class; the loop also picks out that fragment for the title check.
				assertEquals(SCREENS[i].isInstance(f), f.isVisible());
				shown = SCREENS[i].isInstance(f) ? f : shown;
			}
			assertEquals(TITLES[i], ((TextView) shown.getView().findViewById(R.id.base_title_text)).getText());
			assertTrue(home.findViewById(TABS[i]).isSelected());
		}
		// Returning to the first tab from the last checks the switch in reverse and that the last
		// tab is deselected.
		home.findViewById(TABS[0]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.fm.getFragments().get(0).isVisible());
		assertFalse(home.findViewById(TABS[3]).isSelected());
	}

	@Test
	public void containerChangeFragmentShowsTheChildAndBackReturns() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HallListContainerFragment container = (HallListContainerFragment) home.fm.getFragments().get(0);
		Fragment list = container.fm.getFragments().get(0);
		assertTrue(list instanceof HallListFragment);
		Fragment child = ComplainBaseFragment.newInstance(home);
		// changeFragment shows the child in place of the list; back removes the child outright, so
		// isAdded is false, and shows the list again.
		container.changeFragment(child);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(child.isVisible());
		assertFalse(list.isVisible());
		container.back();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isVisible());
		assertFalse(child.isAdded());
	}
}
