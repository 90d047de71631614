/*
 * Shows a popup as wide as the screen that lists phone numbers and passes the tapped one to
 * IntentUtils.CallWithShowDialog. The constructor stores the activity and list, builds the adapter
 * over that same list, and then calls initView, which inflates the layout and sets up the window.
 * Because the adapter and onItemClick read the same list object, a row position picks the number
 * that row shows. The cancel view closes the popup.
 */
package com.ixtenex.app.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.drarenix.base.BaseActivity;
import com.drarenix.base.BaseApplication;
import com.drarenix.utils.IntentUtils;

import java.util.ArrayList;

/**
 *电话列表弹窗
 */
public class TelephoneListWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{
	// 上下文
	private BaseActivity mContext;
	// 控件
	private ListView mLv;
	private TelephoneListAdapter mAdapter;
	private ArrayList<String> mList;
	/**
	 * 构造
	 * */
	public TelephoneListWindow(BaseActivity c, ArrayList<String> list) {
		mContext = c;
		mList = list;
		mAdapter = new TelephoneListAdapter(mContext, mList);
		// The adapter has to exist before initView runs, because initView attaches it to the
		// ListView.
		initView();
	}

	/**
	 * 实例化各个View
	 * */
	private void initView() {
		RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.telephone_list, null);

		mLv = (ListView) rootView.findViewById(R.id.telephone_lv);
		mLv.setOnItemClickListener(this);
		mLv.setAdapter(mAdapter);
		rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);
		// 设置弹窗的View
		this.setContentView(rootView);
		// 设置弹窗的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹窗的宽
		this.setWidth(BaseApplication.sScreenWidth);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹窗的背景
		this.setBackgroundDrawable(cd);
		// A focusable popup with a background drawable set, as it is here, receives key events and
		// can be dismissed by the back key or by a touch outside it.
		this.setFocusable(true);
		this.update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.v("TelephoneListWindow", "onItemClick");
		// The position indexes mList directly, which works because this ListView gets no header
		// row and the adapter has one row per list entry.
		IntentUtils.CallWithShowDialog(mContext, mList.get(position));
	}

	//电话列表适配器
	private class TelephoneListAdapter extends BaseAdapter {

		private ArrayList<String> mList;
		private BaseActivity mContext;

		public TelephoneListAdapter(BaseActivity context, ArrayList<String> list) {
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty list and does not throw.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public String getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.telephone_list_item, null);
				holder = new ViewHolder();
				holder.telTv = (TextView) convertView.findViewById(R.id.telephone_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				holder.telTv.setText(getItem(position));
			return convertView;
		}

		private class ViewHolder {
			TextView telTv;
		}
	}

}
