/*
 * Shows the category list from PoliciesSearchFragment in a popup with a half-transparent
 * background, sized to the given width and height. The list adapter holds the checked category.
 * setDefaultChecked seeds it, and the OK button reports it to the registered OnTypeOkListener
 * before closing. A touch interceptor closes the popup on outside touches.
 */
package com.ixtenex.app.policies;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixtenex.app.R;

import java.util.ArrayList;

public class TypePopWindow extends PopupWindow {

	private Context mContext;
	private OnTypeOkListener mOkListener;

	private ListView mLv;
	private TypeListAdapter mAdapter;

	private ArrayList<PoliciesSearchFragment.Type> mList;
	
	private int width;
	private int height;

	public TypePopWindow(Context context, int defStyle, ArrayList<PoliciesSearchFragment.Type> list, int width, int height) {
		super(context, null, defStyle);
		mContext = context;
		
		mList = list;
		
		this.width = width;
		this.height = height;
		
		initView();
	}
	
	/**
	 * Valid right after construction, because the adapter is created in initView, which the
	 * constructor calls.
	 */
	public void setDefaultChecked(int type) {
		mAdapter.setCheckedType(type);
	}

	public void setOnTypeOkListener(OnTypeOkListener l) {
		this.mOkListener = l;
	}

	private void initView() {
		
		LinearLayout content = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.policies_search_type_pop_window,
				null);
		
		mLv = (ListView) content.findViewById(R.id.type_lv);
		mAdapter = new TypeListAdapter(mContext, mList);
		mLv.setAdapter(mAdapter);

		content.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, the button only closes the popup.
				if(mOkListener != null) {
					mOkListener.onTypeOk(mAdapter.getCheckedType());
				}

				dismiss();
			}
		});

		this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.half_black_transparent)));
		this.setContentView(content);
		
		this.setHeight(height);
		this.setWidth(width);
		
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		
		// An outside touch drops focus and dismisses; any other touch restores focus. Returning
		// false lets the touch continue to normal popup handling.
		this.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					setFocusable(false);
					update();
					dismiss();
				} else {
					setFocusable(true);
					update();
				}
				return false;
			}
		});
	}

	public interface OnTypeOkListener {
		void onTypeOk(int checkedType);
	}

}
