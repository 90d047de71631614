/*
 * Builds all four tab fragments once and keeps them for the activity's life. showTab adds a tab's
 * fragment to R.id.content on its first visit and afterwards only shows or hides it, so each tab
 * keeps its view and state. The three arrays run parallel by tab position and must match the
 * length of tabs.
 */
package com.ixtenex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drarenix.base.BaseFragmentActivity;
import com.ixtenex.app.complain.ComplainBaseFragment;
import com.ixtenex.app.home.HallListContainerFragment;
import com.ixtenex.app.more.MoreFragment;
import com.ixtenex.app.policies.PoliciesListFragment;

/**
 * The launcher: four tabs, service halls, policies, complain and more. A tab click shows its
 * fragment and hides the others.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final int[] TAB_IDS = { R.id.main_tab_but_1, R.id.main_tab_but_2,
			R.id.main_tab_but_3, R.id.main_tab_but_4 };
	private static final int[] ICONS_SELECTED = { R.drawable.bottom_bar_service_list_icon_selected,
			R.drawable.bottom_bar_policies_icon_selected, R.drawable.bottom_bar_complain_icon_selected,
			R.drawable.bottom_bar_more_icon_selected };
	private static final int[] ICONS_UNSELECTED = { R.drawable.bottom_bar_service_list_icon_unselected,
			R.drawable.bottom_bar_policies_icon_unselected, R.drawable.bottom_bar_complain_icon_unselected,
			R.drawable.bottom_bar_more_icon_unselected };
	private Fragment[] tabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the layout set by BaseFragmentActivity.onCreate, so base_tab_activity must also
		// provide R.id.content; fm stays valid because it belongs to the activity.
		setContentView(R.layout.base_tab_activity);
		tabs = new Fragment[] { HallListContainerFragment.newInstance(this),
				PoliciesListFragment.newInstance(this, null, 0, null, null, null, false),
				ComplainBaseFragment.newInstance(this), MoreFragment.newInstance(this) };
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// Tab 0 is shown first and is the only fragment added until another tab is clicked.
		showTab(0);
	}

	private void showTab(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) findViewById(TAB_IDS[i]);
			tab.setSelected(i == index);
			tab.setCompoundDrawablesWithIntrinsicBounds(0,
					i == index ? ICONS_SELECTED[i] : ICONS_UNSELECTED[i], 0, 0);
			if (i == index) {
				// FragmentTransaction rejects adding a fragment that is already added, hence the
				// check.
				if (!tabs[i].isAdded()) {
					ft.add(R.id.content, tabs[i]);
				}
				ft.show(tabs[i]);
			} else if (tabs[i].isAdded()) {
				ft.hide(tabs[i]);
			}
		}
		// Not put on the back stack, so popBack never undoes a tab switch.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				showTab(i);
			}
		}
	}
}
