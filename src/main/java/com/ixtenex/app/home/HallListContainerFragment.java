/*
 * Wraps the hall list in a screen whose title bar holds search and map buttons. init creates a
 * HallListFragment in non-search mode, so it loads its first page at once, and keeps it in childF.
 * Both buttons read that child's keyword and loaded data. Search results come back under request
 * code SEARCH; HallListFragment's onActivityResult checks that code before reading the new keyword
 * under SEARCH_KEY.
 */
package com.ixtenex.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallListBean;
import com.drarenix.base.BaseContainerFragment;
import com.drarenix.base.BaseFragmentActivity;

public class HallListContainerFragment extends BaseContainerFragment implements View.OnClickListener {
	public static final int SEARCH = 110;
	public static final String SEARCH_KEY = "search";
	BaseFragmentActivity mActivity;
	private TextView titleTv;
	private HallListFragment childF;

	public static HallListContainerFragment newInstance(Context context) {
		HallListContainerFragment f = (HallListContainerFragment) instantiate(
				context, HallListContainerFragment.class.getName());
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		// mActivity is set before super.onAttach, and init later hands it to the child as its
		// context.
		mActivity = (BaseFragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.base_list_container_fragment, null);
		init();
		return mView;
	}

	private void init() {
		titleTv = (TextView) mView.findViewById(R.id.base_title_text);
		titleTv.setText(R.string.app_name);
		mView.findViewById(R.id.base_btn_search).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_search).setOnClickListener(this);
		mView.findViewById(R.id.base_btn_loc).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_loc).setOnClickListener(this);
		childF = HallListFragment.newInstance(mActivity,false);
		initFragment(childF);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_search:
			Intent searchIntent = new Intent(mActivity,HallSearchActivity.class);
			// The child's current keyword is passed under keyword_key. It is an empty string until
			// a search result sets it.
			searchIntent.putExtra("keyword_key", childF.keyword);
			startActivityForResult(searchIntent, SEARCH);
			break;
		case R.id.base_btn_loc:
			// The halls the list shows go to the map under the key HallLocBaseActivity reads.
			Intent locIntent = new Intent(mActivity,HallLocBaseActivity.class);
			locIntent.putExtra(ServiceHallListBean.class.getSimpleName(), childF.mBean);
			// Before any page has loaded, or right after a new search starts, mBean is null, and
			// so is the extra.
			startActivity(locIntent);
			break;

		default:
			break;
		}
	}

}
