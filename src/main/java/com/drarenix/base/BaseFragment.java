/*
 * Abstract base fragment that logs its create steps and requests a garbage collection on low
 * memory. It also gives subclasses an onBackPressed hook.
 */
package com.drarenix.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarenix.utils.LogUtil;

public abstract class BaseFragment extends Fragment{
	public View mView;
	private final static String TAG = BaseFragment.class.getSimpleName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.v(TAG, "fragment onLowMemory call gc");
		Log.v(TAG, "before gc memory free size" + Runtime.getRuntime().freeMemory());
		// The free heap is logged before and after, to show what the collection request freed.
		Runtime.getRuntime().gc();
		Log.v(TAG, "after gc memory free size" + Runtime.getRuntime().freeMemory());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.e("onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * This base always returns false. Subclasses override it to report whether they handled the
	 * back press themselves.
	 */
	public boolean onBackPressed(){
		return false;
	};
	
	
}
