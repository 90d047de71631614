/*
 * Shows one policy as HTML in a WebView. newInstance sets api directly on the fragment.
 * onCreateView wraps the layout in a reload container and runs init, which builds the views and
 * then sends the request. The result comes back through onWebResult with the GET_DATA tag. On
 * success the bean's content is loaded into the WebView. On a status failure the code shows a
 * toast and the normal view. On a network error it shows a toast and the reload notice, and
 * onReload sends the same request again.
 */
package com.ixtenex.app.policies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtenex.app.HttpMethods;
import com.ixtenex.app.R;
import com.ixtenex.app.bean.PoliciesDetailBean;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.base.BaseReloadFragment;
import com.drarenix.base.OnReloadListenner;
import com.drarenix.utils.WebTaskCallback;
import com.drarenix.view.LoadingProgressDialog;

/**
 * 政策详情类
 * */
public class PoliciesDetailFragment extends BaseReloadFragment implements
		View.OnClickListener, WebTaskCallback, OnReloadListenner {

	// 获取数据
	private static final int GET_DATA = 11;
	// 上下文
	private BaseFragmentActivity mActivity;
	// 参数-必须
	private String api;
	// 数据
	private PoliciesDetailBean mBean;
	// 进度条
	private LoadingProgressDialog loadingProgress;
	// 控件
	private WebView mWebView;

	public static PoliciesDetailFragment newInstance(Context context,
			String api) {
		PoliciesDetailFragment f = (PoliciesDetailFragment) Fragment
				.instantiate(context,
						PoliciesDetailFragment.class.getName());
		// api is written straight onto the new instance and not passed as an argument, so it
		// exists only on this object.
		f.api = api;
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
		mView = attachReloadView(inflater, R.layout.policies_detail_fragment,
				R.id.reload_field, R.id.normal_field);
		init();
		return mView;
	}

	// --------------------------[ Function ]------------------------------

	/**
	 * 初始化
	 * */
	private void init() {
		initView();
		// initView must run before getData, because getData shows the loadingProgress dialog that
		// initView creates.
		getData();
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		loadingProgress = new LoadingProgressDialog(mActivity);

		((TextView) mView.findViewById(R.id.base_title_text))
				.setText(R.string.policies_detail);
		mWebView = (WebView) mView.findViewById(R.id.webview);
		
		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		
		this.setOnReloadListenner(this);
	}

	/**
	 * 获取数据
	 * */
	private void getData() {
		loadingProgress.show();
		HttpMethods.getPoliciesDetail(mActivity, api, this, GET_DATA);
	}

	/**
	 * 为控件赋值
	 * */
	private void setView() {
		// content is loaded as UTF-8 HTML with a null base URL, so the page has no base address to
		// resolve relative links against.
		mWebView.loadDataWithBaseURL(null, mBean.content, "text/html", "utf-8",
				null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			mActivity.popBack();
			break;
		default:
			break;
		}
	}

	// --------------------------[ CallBack ]------------------------------

	@Override
	public void onWebResult(Object obj, int what) {
		// 处理请求结果
		if (what == GET_DATA) {
			// The cast assumes HttpMethods hands back a PoliciesDetailBean for the GET_DATA tag.
			PoliciesDetailBean bean = (PoliciesDetailBean) obj;
			if (bean.isStatusOk()) {
				mBean = bean;
				setView();
			} else {
				// An empty server msg falls back to the generic data-exception string.
				if (TextUtils.isEmpty(bean.msg))
					BaseApplication.showToast(R.string.app_data_exception);
				else
					BaseApplication.showToast(bean.msg);
				showNormalView();
			}
			// The progress dialog is closed on both the success and the failure path.
			loadingProgress.dismiss();
		}
	}

	@Override
	public void onWebTaskCancel() {
	}

	@Override
	public void onWebTaskNetError(int what) {
		BaseApplication.showToast(R.string.app_net_exc);
		loadingProgress.dismiss();
		// Unlike a status failure, a network error swaps in the reload notice so that the user can
		// retry through onReload.
		showReloadNotice();
	}

	@Override
	public void onReload() {
		getData();
	}
}
