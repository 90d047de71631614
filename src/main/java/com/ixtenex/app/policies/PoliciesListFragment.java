/*
 * Paged list of policies that is used both as the main list and as a search result. curPage tracks
 * paging: -1 means nothing has loaded yet, so page 1 is requested with a progress dialog. A
 * refresh sets it to 1, load-more adds one, and reload resets it to -1. Every result goes through
 * onWebResult. A page-1 result replaces mBean and the adapter, and later pages are appended into
 * mBean. hasMore then updates the list's refresh and load-more state and syncs curPage with
 * mBean.curPage. Tapping a row with a non-empty api opens PoliciesDetailBaseActivity.
 */
package com.ixtenex.app.policies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenex.app.HttpMethods;
import com.ixtenex.app.R;
import com.ixtenex.app.bean.PoliciesData;
import com.ixtenex.app.bean.PoliciesListBean;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.base.BaseReloadFragment;
import com.drarenix.base.OnReloadListenner;
import com.drarenix.utils.WebTaskCallback;
import com.drarenix.view.LoadingProgressDialog;
import com.drarenix.view.MyRefreshListView;

/**
 * 政策列表
 * */
public class PoliciesListFragment extends BaseReloadFragment implements
		View.OnClickListener, OnReloadListenner, MyRefreshListView.OnRefreshListener,
		MyRefreshListView.OnLoadMoreListener, WebTaskCallback, AdapterView.OnItemClickListener {

	// Log打印
	private static final String TAG = PoliciesListFragment.class
			.getSimpleName();
	// 获取列表
	private static final int GET_LIST = 12;
	// 搜索跳转
	public static final int SEARCH_REQUEST = 110;
	public static final String SEARCH_KEY = "search";
	// 上下文
	private BaseFragmentActivity mActivity;
	// 控件
	private MyRefreshListView mListView;
	private PoliciesListAdapter mAdapter;
	// 数据
	private PoliciesListBean mBean;
	// 页码
	private int curPage = -1;
	// 参数
	private String type = "";
	private String titleKeyword;
	private String releaseDocNum;
	private String startTime;
	private String endTime;
	// 是否是搜索
	private boolean isSearch = false;
	// 进度条
	private LoadingProgressDialog loadingProgress;

	public static PoliciesListFragment newInstance(Context context,
			String titleKeyword, int type, String releaseDocNum,
			String startTime, String endTime, boolean isSearch) {
		PoliciesListFragment f = (PoliciesListFragment) Fragment.instantiate(
				context, PoliciesListFragment.class.getName());
		// The int type is turned into its decimal string, so 3 becomes "3".
		f.type = "" + type;
		f.titleKeyword = titleKeyword;
		f.releaseDocNum = releaseDocNum;
		f.startTime = startTime;
		f.endTime = endTime;
		f.isSearch = isSearch;
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = attachReloadView(inflater, R.layout.base_list_fragment,
				R.id.reload_field, R.id.list);
		init();
		return mView;
	}

	// --------------------------[ Function ]------------------------------

	/**
	 * 初始化
	 * */
	private void init() {
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		loadingProgress = new LoadingProgressDialog(mActivity);

		((TextView) mView.findViewById(R.id.base_title_text))
				.setText(R.string.policies);
		mListView = (MyRefreshListView) mView.findViewById(R.id.list);
		mListView.setonRefreshListener(this);
		mListView.setonLoadMoreListener(this);
		mListView.setOnItemClickListener(this);

		if (isSearch) {
			mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		} else {
			mView.findViewById(R.id.base_btn_search).setVisibility(
					View.VISIBLE);
			mView.findViewById(R.id.base_btn_search).setOnClickListener(this);
		}

		this.setOnReloadListenner(this);
	}

	/**
	 * 数据初始化
	 * */
	private void initData() {
		getListData();
	}

	/**
	 * 获取列表数据
	 * */
	public void getListData() {

		// The blocking progress dialog appears only for a first load or a reload. A refresh or
		// load-more relies on the list's own indicator.
		if (curPage == -1) {
			loadingProgress.show();
		}

		// curPage -1 is sent as page 1. After a refresh it is 1, and after a load-more from page 2
		// it is 3.
		HttpMethods.getPoliciesList(mActivity, titleKeyword, type,
				releaseDocNum, startTime, endTime, curPage == -1 ? 1 : curPage,
				this, GET_LIST);
	}

	/**
	 * 为列表控件设置数据
	 * */
	private void setListView() {
		// The adapter holds the same mBean object, so later mBean.add calls show up after
		// notifyDataSetChanged without building a new adapter.
		mAdapter = new PoliciesListAdapter(mActivity, mBean);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 对RefreshListView设置加载结果
	 * */
	private void hasMore() {
		mListView.onRefreshComplete();
		if (mBean != null) {
			mListView.onLoadMoreComplete(mBean.hasMore());
			// After a failed load-more, this sets curPage back to the last loaded page. For
			// example, after 2 becomes 3 and fails, curPage returns to 2.
			curPage = mBean.curPage;
		} else
			mListView.onLoadMoreComplete(false);
		loadingProgress.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			mActivity.popBack();
			break;
		case R.id.base_btn_search:
			// The request goes out through the activity, so the search result arrives in the host
			// activity's onActivityResult and not in this fragment.
			mActivity.startActivityForResult(new Intent(mActivity,
					PoliciesSearchActivity.class), SEARCH_REQUEST);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read at position - 1, so position 0 is never treated as a data row. Tapping
		// the first policy gives position 1 and item 0.
		if (!TextUtils.isEmpty(mAdapter.getItem(position - 1).api)) {
			// 政策详情
			Intent detailIntent = new Intent(mActivity,
					PoliciesDetailBaseActivity.class);
			detailIntent.putExtra("api", mAdapter.getItem(position - 1).api);
			startActivity(detailIntent);
		}
	}

	/*--------------------------[ CallBack ]------------------------------*/

	@Override
	public void onLoadMore() {
		// curPage is raised before the request. If the result is a status failure, hasMore sets it
		// back from mBean.
		curPage++;
		getListData();
	}

	@Override
	public void onRefresh() {
		curPage = 1;
		getListData();
	}

	@Override
	public void onReload() {
		curPage = -1;
		getListData();
	}

	@Override
	public void onWebResult(Object obj, int what) {
		// what is not checked here, and the cast assumes every response is a PoliciesListBean.
		PoliciesListBean bean = (PoliciesListBean) obj;
		if (bean.isStatusOk()) {
			// A page-1 result replaces the data and adapter, whether it came from the first load,
			// a reload or a refresh. Any other page is appended.
			if (bean.curPage == 1) {
				curPage = 1;
				mBean = bean;
				setListView();
			} else {
				curPage = bean.curPage;
				mBean.add(bean);
				mAdapter.notifyDataSetChanged();
			}
			mListView.setEnableRefresh(true);
		} else {
			// 如果是一开始请求就报错，就显示Reload内容
			if (curPage == -1 && !isSearch)
				showReloadNotice();
			// In search mode a failed first request keeps the current view and turns off
			// pull-to-refresh.
			if (curPage == -1 && isSearch) {
				// 不显示Reload内容，视图保持原样（默认为搜索框）
				mListView.setEnableRefresh(false);
			}

			if (TextUtils.isEmpty(bean.msg))
				BaseApplication.showToast(R.string.app_data_exception);
			else
				BaseApplication.showToast(bean.msg);
		}
		// hasMore runs on both paths, so the refresh indicator and the progress dialog are always
		// closed.
		hasMore();
	}

	@Override
	public void onWebTaskCancel() {

	}

	@Override
	public void onWebTaskNetError(int what) {
		BaseApplication.showToast(R.string.app_net_exc);
		loadingProgress.dismiss();
		mListView.onRefreshComplete();
		// After a page-1 request, the load-more state and curPage go back to what the current data
		// reports. A failed later page stops load-more. Failing before anything loaded shows the
		// reload notice.
		if (curPage == 1)
			hasMore();
		else if (curPage > 1)
			mListView.onLoadMoreComplete(false);
		else {
			showReloadNotice();
			mListView.onLoadMoreComplete(false);
		}
	}

	/*--------------------------[ Holder ]------------------------------*/

	/**
	 * 政策列表适配器
	 */
	private class PoliciesListAdapter extends BaseAdapter {

		// 上下文
		private Context mContext;
		// 数据
		private PoliciesListBean mBean;

		public PoliciesListAdapter(Context context, PoliciesListBean bean) {
			mContext = context;
			mBean = bean;
		}

		@Override
		public int getCount() {
			// A null bean gives zero rows, which is the case before the first result arrives.
			return mBean == null ? 0 : mBean.mList.size();
		}

		@Override
		public PoliciesData getItem(int position) {
			return mBean == null ? null : mBean.mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.policies_list_item, null);
				holder = new ViewHolder();
				holder.nameTv = (TextView) convertView
						.findViewById(R.id.name_tv);
				holder.timeTv = (TextView) convertView
						.findViewById(R.id.time_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PoliciesData data = getItem(position);
			// getItem returns null only when mBean is null, and getView is not called then because
			// getCount returns 0.
			holder.nameTv.setText(data.title);
			holder.timeTv.setText(data.date);
			return convertView;
		}

		private class ViewHolder {
			TextView nameTv;
			TextView timeTv;
		}
	}
}
