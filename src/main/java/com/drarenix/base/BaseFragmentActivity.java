/*
 * Keeps one fragment manager for the activity and swaps whole screens inside R.id.content.
 * initFragment makes a fragment the root by emptying the back stack and replacing what is shown,
 * changeFragment stacks a new fragment over hidden older ones, and popBack walks back one entry at
 * a time until it finishes the activity. All three need fm, so they may only run after onCreate.
 */
package com.drarenix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixtenex.app.R;

/**
 * Hosts its screens as fragments in R.id.content, the same way BaseContainerFragment hosts its
 * children.
 */
public class BaseFragmentActivity extends BaseActivity {
	/**
	 * Set in onCreate and also used directly by subclasses such as the tab screen for their own
	 * transactions; it is null until super.onCreate has run.
	 */
	public FragmentManager fm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_fragment_activity);
		fm = getSupportFragmentManager();
	}

	public void initFragment(Fragment f) {
		changeFragment(f, true);
	}

	public void changeFragment(Fragment f) {
		changeFragment(f, false);
	}

	private void changeFragment(Fragment f, boolean init) {
		FragmentTransaction ft = fm.beginTransaction();
		if (init) {
			// The new fragment becomes the root: the back stack is emptied first.
			for (int i = 0, len = fm.getBackStackEntryCount(); i < len; i++) {
				// Each call only queues a pop, so the count read once before the loop stays right;
				// the queued pops run before the replace committed below.
				fm.popBackStack();
			}
			ft.replace(R.id.content, f);
		} else {
			// Hiding rather than removing keeps earlier screens' views and state; the hides and
			// the add form one back-stack entry, so popping it removes f and shows them again.
			for (Fragment preF : fm.getFragments()) {
				if (preF != null && preF.isVisible()) {
					ft.hide(preF);
				}
			}
			ft.add(R.id.content, f);
			ft.addToBackStack(null);
		}
		// Allowing state loss stops the commit from throwing after the activity has saved its
		// state, though such a change may be lost if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Pops one entry, or finishes the activity when none is left.
	 */
	public void popBack() {
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		} else {
			finish();
		}
	}
}
