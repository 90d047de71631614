/*
 * Activity for the about-us screen: after base setup it hands an AboutFragment built with mContext
 * to initFragment.
 */
package com.ixtenex.app.more;

import android.os.Bundle;

import com.drarenix.base.BaseFragmentActivity;

/**
 * 关于我们
 * */
public class AboutBaseActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment(AboutFragment.newInstance(mContext));
	}
}
