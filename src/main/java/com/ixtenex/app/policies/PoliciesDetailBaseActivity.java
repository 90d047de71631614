/*
 * Activity for a policy's detail page: it passes the intent's "api" extra into
 * PoliciesDetailFragment and then calls initFragment.
 */
package com.ixtenex.app.policies;

import android.os.Bundle;

import com.drarenix.base.BaseFragmentActivity;

/**
 * 政策详情基层类
 * */
public class PoliciesDetailBaseActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment(PoliciesDetailFragment.newInstance(mContext,
				getIntent().getStringExtra("api")));
	}

}
