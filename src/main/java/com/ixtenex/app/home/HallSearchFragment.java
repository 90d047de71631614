/*
 * A search screen with a keyword box, a search button and an embedded HallListFragment that shows
 * the results. newInstance sets the starting keyword, and initView puts it in the box and attaches
 * the child list. Each tap on the search button passes the trimmed text to the child and reloads
 * it.
 */
package com.ixtenex.app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseContainerFragment;

/**  
 * @Description:搜索 
 */
public class HallSearchFragment extends BaseContainerFragment implements View.OnClickListener{
	private final static String TAG=HallSearchFragment.class.getSimpleName();
	private EditText keywordEt;
	/**
	 * Assigned by newInstance before the view exists, and used only to prefill the edit box.
	 */
	public String keyword;
	private HallSearchActivity mActivity;
	public HallListFragment childF;
	@Override 
	public void onAttach(Activity activity) { 
		super.onAttach(activity); 
		// The host must be a HallSearchActivity, or this cast throws; its finish serves the back
		// button.
		mActivity = (HallSearchActivity)activity; 
	}
	/**
	 * Fragment 的生成函数，返回一个对应的Fragment实例 
	 * @param keyword 关键词
	 */
	public static HallSearchFragment newInstance(Context context, String keyword){ 
		HallSearchFragment f = (HallSearchFragment)Fragment.instantiate(context, HallSearchFragment.class.getName()); 
		f.keyword=keyword;
		return f; 
	} 
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)	
	{
		mView = inflater.inflate(R.layout.hall_search_fragment,null);
		initView();
		return mView;
	}
	
	private void initView() {
		((TextView)mView.findViewById(R.id.base_title_text)).setText(R.string.search);
		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		mView.findViewById(R.id.search_bt_tv).setOnClickListener(this);
		keywordEt=(EditText) mView.findViewById(R.id.search_et);
		keywordEt.setText(keyword);
		// Enter key events are consumed without starting a search. Other editor actions return
		// false and get the default handling.
		keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//回车键被按下时消费事件
				return null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
				
			}
		});
		// The child is created with the host activity and true, then embedded through
		// initFragment. The click handler later holds on to it so it can reload the child.
		childF=HallListFragment.newInstance(mActivity,true );
		initFragment(childF);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			// Finishing the activity closes the whole search screen, not just this fragment.
			mActivity.finish();
			break;
		case R.id.search_bt_tv:
			// The trimmed keyword is saved globally so the next HallSearchActivity starts with it.
			// It is also handed to the child, whose list then reloads from page 1.
			BaseApplication.hallKeyword=keywordEt.getText().toString().trim();
			childF.keyword=keywordEt.getText().toString().trim();
			childF.onReload();
			break;

		default:
			break;
		}
	}

}
