/*
 * Settings screen with an about-us row and a check-for-update row. onAttach casts the host to
 * BaseFragmentActivity and stores it. onCreateView then builds the views, so the context must be
 * set by then. The about row opens AboutBaseActivity. The update row shows a new loading dialog,
 * registers a UmengUpdateAgent listener, and then forces an update check. The listener closes the
 * dialog and, depending on the returned status, shows the update dialog or a toast.
 */
package com.ixtenex.app.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenex.app.R;
import com.drarenix.base.BaseActivity;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.view.LoadingProgressDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置中心
 * */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

	// 上下文
	BaseFragmentActivity mContext;
	//进度条
	LoadingProgressDialog mProgress;
	// 消息
	final int HANDLER_UPDATE = 11;

	public static MoreFragment newInstance(BaseActivity context) {
		// The fragment is built without arguments, so newInstance passes in no state.
		MoreFragment f = (MoreFragment) Fragment.instantiate(context, MoreFragment.class.getName());
		return f;
	}

	/**
	 * 当Activity中的onCreate方法执行完后调用
	 * */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 当Fragment与Activity发生关联时调用
	 * */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host activity is not a BaseFragmentActivity, this cast throws ClassCastException.
		mContext = (BaseFragmentActivity) activity;
	}

	/**
	 * 初始化Fragment。可通过参数savedInstanceState获取之前保存的值
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化Fragment的布局。加载布局和findViewById的操作通常在此函数内完成，
	 * 但是不建议执行耗时的操作，比如读取数据库数据列表。
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.more_fragment, container, false);
		prepareViews();
		return mView;
	}

	/**
	 * 与onCreate相对应，通常用于释放在onCreate中初始化的一些资源。
	 * */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化各个控件
	 * */
	private void prepareViews() {
		mProgress = new LoadingProgressDialog(mContext);
		
		((TextView) mView.findViewById(R.id.base_title_text)).setText(R.string.more);
		mView.findViewById(R.id.about_us_field).setOnClickListener(this);
		mView.findViewById(R.id.check_update_field).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.about_us_field:
			mIntent = new Intent(mContext, AboutBaseActivity.class);
			startActivity(mIntent);
			break;
		case R.id.check_update_field:
			// Each tap creates its own dialog, and the final local lets the listener below close
			// that same dialog.
			final LoadingProgressDialog loadingdialog = new LoadingProgressDialog(mContext);
			loadingdialog.show();
			// The listener is registered before forceUpdate so that the result of this check
			// reaches it.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// The dialog is closed first, so it also closes for any status the switch
					// below does not handle.
					loadingdialog.dismiss();
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						// If there is no wifi and no update info, nothing is shown to the user.
						if (updateInfo != null) {
							UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
							Toast.makeText(mContext, "没有wifi连接， 建议您在wifi链接下更新", Toast.LENGTH_SHORT).show();
						}
						break;
					case 3: // time out
						Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			UmengUpdateAgent.forceUpdate(mContext);
			break;

		default:
			break;
		}
	}
}
