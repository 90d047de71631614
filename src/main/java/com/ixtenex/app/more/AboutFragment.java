/*
 * Shows the about_fragment layout with the about-us title in the shared top bar. The back button
 * pops the host's stack, which finishes the activity when this is the root screen. It takes no
 * arguments, so newInstance only wraps Fragment.instantiate.
 */
package com.ixtenex.app.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;

/**
 * 关于我们
 * */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

	public static AboutFragment newInstance(Context context) {
		return (AboutFragment) Fragment.instantiate(context, AboutFragment.class.getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.about_fragment, container, false);
		((TextView) mView.findViewById(R.id.base_title_text)).setText(R.string.about_us);
		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View v) {
		// The cast assumes a BaseFragmentActivity host; any other activity throws
		// ClassCastException here.
		if (v.getId() == R.id.base_btn_back) {
			((BaseFragmentActivity) getActivity()).popBack();
		}
	}
}
