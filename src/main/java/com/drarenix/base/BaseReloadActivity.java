/*
 * Activity that inflates a layout holding both a content view and a reload view, and sets it as
 * its content. showReloadNotice swaps the content for the reload view. Tapping the reload view
 * swaps back and calls the registered listener.
 */
package com.drarenix.base;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseReloadActivity extends BaseFragmentActivity {
	View normalView;
	View reloadView;
	private OnReloadListenner mReloadListener;
	
	public void attachReloadView(LayoutInflater inflater, int parentLayout, int reloadLayoutId, int contentId){
		ViewGroup view = (ViewGroup) inflater.inflate(parentLayout, null);
		// If either id is missing, setting the click listener throws. The exception is printed and
		// the layout is still set as content.
		try {
			reloadView = view.findViewById(reloadLayoutId);
			normalView = view.findViewById(contentId);
			reloadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reloadView.setVisibility(View.GONE);
					normalView.setVisibility(View.VISIBLE);
					if(mReloadListener != null){
						mReloadListener.onReload();
					}
				}
			});
		} catch (InflateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(view);
	}
	
	/**
	 * Both views must have been found by attachReloadView before this is called.
	 */
	public void showReloadNotice(){
		normalView.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
	}
	
	public void setOnReloadListenner(OnReloadListenner l){
		mReloadListener = l;
	}
}
