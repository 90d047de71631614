/*
 * Container fragment that holds a stack of child fragments in container_content through its child
 * FragmentManager. initFragment empties the back stack and replaces the content. changeFragment
 * hides the visible children and adds the new one as a back-stack entry. back pops that stack, or
 * passes the press to the activity when the stack is empty.
 */
package com.drarenix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.ixtenex.app.R;

public class BaseContainerFragment extends BaseFragment {
	private final static String TAG = BaseContainerFragment.class.getSimpleName();
	
	public FragmentManager fm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fm is set here, so the other methods must not run before onCreate.
		fm = getChildFragmentManager();
		
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.v(TAG, "hidden:" + hidden);
		// Forwards the hidden state only to children that are currently visible.
		for(Fragment f : fm.getFragments()){
			if(f != null && f.isVisible()){
				f.onHiddenChanged(hidden);
			}
		}
	}
	
	public void initFragment(Fragment f){
		Log.v(TAG, "init fragment");
		changeFragment(f, true);
	}
	
	public void changeFragment(Fragment f){
		Log.v(TAG, "change fragment");
		changeFragment(f, false);
	}
	
	private void changeFragment(Fragment f, boolean init){
		int content = R.id.container_content;
		FragmentTransaction ft = fm.beginTransaction();
		if (init) {
			// The count is read once. Each popBackStack call queues one pop, so the loop clears
			// every entry.
			int len = fm.getBackStackEntryCount();
			for (int i = 0; i < len; i++) {
				Log.v(TAG, "popbackstack");
				fm.popBackStack();
			}

			Log.v(TAG, "replace fragmenet");
			ft.replace(content, f);
		} else {
			// Earlier fragments are hidden, not removed, so they keep their views and reappear
			// when this entry is popped.
			for (Fragment preF : fm.getFragments()) {
				if (preF != null && preF.isVisible()) {
					ft.hide(preF);
				}
			}
			ft.add(content, f);
		}
		if (!init) {
			ft.addToBackStack(null);
		}

		// This allows the commit even after the state is saved, at the cost of the change being
		// lost if the state is later restored.
		ft.commitAllowingStateLoss();
	}
	
	public void back(){
		if(fm.getBackStackEntryCount() > 0){
				Log.v(TAG, "back");
				fm.popBackStack();
		}else{
			Log.v(TAG, "onBackPressed");
			getActivity().onBackPressed();
		}
	}
	
	
}
