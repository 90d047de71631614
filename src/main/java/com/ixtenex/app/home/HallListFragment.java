/*
 * Shows a paged, pull-to-refresh list of service halls fetched with
 * HttpMethods.getServiceHallList, either the plain list or the results for a search keyword. Every
 * request goes through getListData, and every reply arrives in onWebResult or onWebTaskNetError
 * under HANDLER_LIST. curPage, mBean and keyword are shared across these paths. hasMore closes a
 * round by ending the list indicators, copying the bean's page into curPage and hiding the loading
 * dialog. A tapped row opens HallDetailBaseActivity with its hall.
 */
package com.ixtenex.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenex.app.HttpMethods;
import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;
import com.ixtenex.app.bean.ServiceHallListBean;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.base.BaseReloadFragment;
import com.drarenix.base.OnReloadListenner;
import com.drarenix.utils.IntentUtils;
import com.drarenix.utils.WebTaskCallback;
import com.drarenix.view.LoadingProgressDialog;
import com.drarenix.view.MyRefreshListView;

public class HallListFragment extends BaseReloadFragment implements
		OnReloadListenner, MyRefreshListView.OnLoadMoreListener, MyRefreshListView.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, WebTaskCallback {
    private static final String TAG = HallListFragment.class.getSimpleName();
	private static final int HANDLER_LIST = 11;
	private MyRefreshListView mListView;
	private BaseFragmentActivity mActivity;
	/**
	 * Holds every page loaded so far. The adapter keeps the same object, so merging a page into it
	 * and notifying is enough to show the new rows. It is null before the first success and after
	 * a new search.
	 */
	ServiceHallListBean mBean;
	private HallListAdapter mAdapter;
	private LoadingProgressDialog loadingProgress;

	/**
	 * -1 means nothing is loaded, or the list was reset; getListData then asks for page 1 and
	 * shows the loading dialog. Otherwise it is the page to fetch or the last page received.
	 */
	private int curPage = -1;
	public String keyword = "";
	/**
	 * In search mode nothing loads until a keyword comes back. A failed first page then disables
	 * pull-to-refresh instead of showing the reload notice.
	 */
	private boolean isSearch = false;

	public static HallListFragment newInstance(Context context,boolean isSearch) {
		HallListFragment f = (HallListFragment) Fragment.instantiate(context,
				HallListFragment.class.getName());
		f.isSearch = isSearch;
		return f;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new keyword starts over. curPage -1 and a null bean make setListView install an empty
		// adapter, so the old rows vanish before page 1 of the search is requested with the dialog
		// shown.
		if(requestCode == HallListContainerFragment.SEARCH && resultCode == Activity.RESULT_OK){
			curPage = -1;
			keyword = data.getStringExtra(HallListContainerFragment.SEARCH_KEY);
			mBean = null;
			setListView();
			getListData();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = attachReloadView(inflater,
				R.layout.base_list_fragment_no_topbar, R.id.reload_field,
				R.id.list);
		init();
		return mView;
	}

	private void init() {
		initView();
		initData();
	}

	private void initView() {
		loadingProgress = new LoadingProgressDialog(mActivity);
		mListView = (MyRefreshListView) mView.findViewById(R.id.list);
		mListView.setonRefreshListener(this);
		mListView.setonLoadMoreListener(this);
		mListView.setOnItemClickListener(this);
		setOnReloadListenner(this);
	}

	private void initData() {
		if (!isSearch) {
			getListData();
		}
	}

	public void getListData() {
		// Example: from -1, page 1 is requested with the dialog. After onLoadMore raises curPage
		// from 1 to 2, page 2 is requested without it.
		if (curPage == -1) {
			loadingProgress.show();
		}
		HttpMethods.getServiceHallList(mActivity, keyword,
				curPage == -1 ? 1 : curPage, this, HANDLER_LIST);
	}

	private void setListView() {
		mAdapter = new HallListAdapter(mActivity, mBean);
		mListView.setAdapter(mAdapter);
	}

	private void hasMore() {
		mListView.onRefreshComplete();
		if (mBean != null) {
			// The bean decides whether load-more stays on, and curPage takes the bean's page. So
			// after a load-more for page 3 comes back with a bad status, curPage returns to
			// whatever page mBean records.
			mListView.onLoadMoreComplete(mBean.hasMore());
			curPage = mBean.curPage;
		} else {
			mListView.onLoadMoreComplete(false);
		}
		loadingProgress.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The row position is one ahead of the adapter index, so row 1 opens item 0. getItem gives
		// null when no bean is held.
		if(mAdapter.getItem(pos-1) == null){
			BaseApplication.showToast("data == null");
		}else{
		    Log.v(TAG, "view:"+view);
			Intent intent = new Intent(mActivity, HallDetailBaseActivity.class);
			intent.putExtra(ServiceHallData.class.getSimpleName(), mAdapter.getItem(pos-1));
			intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh asks for page 1 without the loading dialog, since curPage is no longer
		// -1.
		curPage = 1;
		getListData();
	}

	@Override
	public void onLoadMore() {
		++curPage;
		getListData();
	}

	@Override
	public void onReload() {
		// Reload goes back to the -1 state, so page 1 is requested again with the dialog.
		curPage = -1;
		getListData();
	}

	@Override
	public void onWebResult(Object obj, int what) {
		switch (what) {
		case HANDLER_LIST:
			ServiceHallListBean bean = (ServiceHallListBean) obj;
			if (bean.isStatusOk()) {
				// Page 1 replaces the bean and builds a new adapter, which covers both first loads
				// and refreshes. Any other page is appended to the held bean.
				if (bean.curPage == 1) {
					mBean = bean;
					setListView();
				} else {
					mBean.add(bean);
					mAdapter.notifyDataSetChanged();
				}
				// Refresh is turned back on after any good reply, undoing the search-mode disable
				// below.
				mListView.setEnableRefresh(true);
			} else {
				// These checks split a failed first page by mode; a failed later page only shows
				// the toast.
				if (curPage == -1 && !isSearch) {
					showReloadNotice();
				}
				if (curPage == -1 && isSearch) {
					mListView.setEnableRefresh(false);
				}
				if(TextUtils.isEmpty(bean.msg)){
				    BaseApplication.showToast(R.string.app_data_exception);
				}else{
				    BaseApplication.showToast(bean.msg);
				}
			}
			hasMore();
			break;

		default:
			break;
		}
	}

	@Override
	public void onWebTaskCancel() {

	}

	@Override
	public void onWebTaskNetError(int what) {
		switch (what) {
		case HANDLER_LIST:
			BaseApplication.showToast(R.string.app_net_exc);
			loadingProgress.dismiss();
			mListView.onRefreshComplete();
			// curPage 1 is a failed refresh: existing data stays, and load-more and curPage follow
			// mBean again. Above 1 load-more stops. -1 means nothing has loaded, so the reload
			// notice shows.
			if (curPage == 1) {
				hasMore();
			} else if (curPage > 1) {
				mListView.onLoadMoreComplete(false);
			} else {
				showReloadNotice();
				mListView.onLoadMoreComplete(false);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Adapter over the bean passed at construction. With a null bean it is empty, which is how a
	 * new search clears the list.
	 */
	private class HallListAdapter extends BaseAdapter {
		private Context mContext;
		private ServiceHallListBean mBean;

		public HallListAdapter(Context context, ServiceHallListBean bean) {
			mContext = context;
			mBean = bean;
		}

		@Override
		public int getCount() {
			return mBean == null ? 0 : mBean.mList.size();
		}

		@Override
		public ServiceHallData getItem(int pos) {
			return mBean == null ? null : mBean.mList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.service_list_item, null);
				holder = new ViewHolder();
				holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
				holder.phoneOneTv = (TextView) convertView.findViewById(R.id.phone_one_tv);
				holder.phoneTwoTv = (TextView) convertView.findViewById(R.id.phone_two_tv);
				holder.phoneThreeTv = (TextView) convertView.findViewById(R.id.phone_three_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ServiceHallData data = getItem(pos);
			
			holder.nameTv.setText(data.name);
			// Each phone slot is set both ways. A recycled row keeps the previous row's visibility
			// and listener, so a missing or null number must hide the slot with GONE.
			if(data.phone.size() > 0 && data.phone.get(0) != null){
			    final String phoneNumber = data.phone.get(0);
			    holder.phoneOneTv.setVisibility(View.VISIBLE);
			    holder.phoneOneTv.setText(phoneNumber);
			    // The listener captures this row's number, so a tap uses what the slot shows even
			    // after the view is reused.
			    holder.phoneOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.CallWithShowDialog(mContext,phoneNumber);
                    }
                });
			}else{
			    holder.phoneOneTv.setVisibility(View.GONE);
			}
			
			if(data.phone.size() > 1 && data.phone.get(1) != null){
                final String phoneNumber = data.phone.get(1);
                holder.phoneTwoTv.setVisibility(View.VISIBLE);
                holder.phoneTwoTv.setText(phoneNumber);
                holder.phoneTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.CallWithShowDialog(mContext,phoneNumber);
                    }
                });
            }else{
                holder.phoneTwoTv.setVisibility(View.GONE);
            }

            if (data.phone.size() > 2 && data.phone.get(2) != null) {
                final String phoneNumber = data.phone.get(2);
                holder.phoneThreeTv.setVisibility(View.VISIBLE);
                holder.phoneThreeTv.setText(phoneNumber);
                holder.phoneThreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.CallWithShowDialog(mContext, phoneNumber);
                    }
                });
            }else{
                holder.phoneThreeTv.setVisibility(View.GONE);
            }
			return convertView;
		}

		private class ViewHolder {
			TextView nameTv;
            TextView phoneOneTv;
            TextView phoneTwoTv;
            TextView phoneThreeTv;
		}
	}

}
