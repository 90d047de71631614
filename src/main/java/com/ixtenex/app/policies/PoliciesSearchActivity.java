/*
 * Activity for policy search: after base setup it hands a new PoliciesSearchFragment to
 * initFragment, and onResume only calls the base method.
 */
package com.ixtenex.app.policies;

import android.os.Bundle;

import com.drarenix.base.BaseFragmentActivity;

/**
 * 政策搜索
 * */
public class PoliciesSearchActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment(PoliciesSearchFragment.newInstance(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
