/*
 * A popup search bar as wide as the screen. A click on the search button, or any editor action in
 * the text box, passes the trimmed text to the OnSearchListener and dismisses the popup. A touch
 * outside the window also dismisses it.
 */
package com.ixtenex.app.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.drarenix.base.BaseActivity;
import com.drarenix.base.BaseApplication;

public class PopSearchBar extends PopupWindow implements View.OnClickListener{
	private final static String TAG=PopSearchBar.class.getSimpleName();
	EditText searchEt;
	BaseActivity mContext;
	/**
	 * Must not be null, because it is called on every search click.
	 */
	OnSearchListener mListener;
	public interface OnSearchListener{
		void onSearch(String keyword);
	}
	
	public PopSearchBar(BaseActivity context, OnSearchListener listener){
		mContext=context;
		mListener=listener;
		initView();
	}
	
	private void initView(){
		LinearLayout rootView=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_window_bar, null);
		rootView.findViewById(R.id.search_btn_field).setOnClickListener(this);
		final View search= rootView.findViewById(R.id.search_btn_field);
		searchEt=(EditText) rootView.findViewById(R.id.search_et);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action, Enter included, triggers a search. performClick returns
				// true when a click listener ran, so the action is consumed.
				return search.performClick();
			}
		});
		
		setContentView(rootView);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(BaseApplication.sScreenWidth);
		Log.v(TAG, "height:"+BaseApplication.sScreenHeight);
		// The transparent background shows only the inflated layout, with no window frame.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);   
		this.setBackgroundDrawable(cd);  
        this.update();
		this.setTouchable(true);   
		this.setOutsideTouchable(true);   
		this.setFocusable(true);    
		this.setTouchInterceptor(new View.OnTouchListener() {   
		@Override   
		public boolean onTouch(View v, MotionEvent event) { 
        Log.v(TAG, "view------->" + v);
			// An outside touch drops focus, applies it with update, and dismisses. Any other touch
			// restores focus.
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				setFocusable(false);
				update();
				dismiss();
			}else{
				setFocusable(true);
				update();
			}
			// Returning false lets the touch reach the popup's normal handling.
			return false;
		}   
		});  
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.search_btn_field) {
			// The trimmed text can be empty; the listener gets it as is.
			mListener.onSearch(searchEt.getText().toString().trim());
			dismiss();
		}
	}
}
