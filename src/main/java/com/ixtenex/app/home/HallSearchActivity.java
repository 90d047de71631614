/*
 * Hosts a HallSearchFragment seeded with the keyword kept in BaseApplication.hallKeyword, which
 * that fragment overwrites on each search.
 */
package com.ixtenex.app.home;

import android.os.Bundle;

import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;

/**  
 * @Description: 搜索
 */
public class HallSearchActivity extends BaseFragmentActivity{
	HallSearchFragment searchF;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchF=HallSearchFragment.newInstance(mContext, BaseApplication.hallKeyword);
		initFragment(searchF);
	}


}
