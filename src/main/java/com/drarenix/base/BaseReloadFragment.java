/*
 * Fragment base that inflates a root layout and keeps its content view. The reload view is
 * inflated from a ViewStub only when a reload notice is first shown. Tapping the reload view calls
 * showNormalView and then the reload listener. When a surface-change listener is set,
 * showNormalView hands hiding the reload view over to it.
 */
package com.drarenix.base;

import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

public class BaseReloadFragment extends BaseFragment {
	View normalView;
	View reloadView;
	ViewGroup rootView;
	TextView reloadNoticeTv;
	private OnReloadListenner mReloadListener;
	private int reloadFieldId;
	private onReloadViewClickSurfaceChangeListenner mReloadViewClickSurfaceChangeListenner;

	/**
	 * Returns the inflated root, or null if the lookup throws.
	 */
	public ViewGroup attachReloadView(LayoutInflater inflater, int parentLayout,
			int reloadLayoutId, int contentId) {
		rootView = (ViewGroup) inflater.inflate(parentLayout, null);
		try {
			normalView = rootView.findViewById(contentId);
			// Only the stub id is kept; the stub itself is inflated in showReloadNotice.
			reloadFieldId = reloadLayoutId;
		} catch (InflateException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return rootView;
	}

	public void showReloadNotice() {
		normalView.setVisibility(View.GONE);
		// ViewStub.inflate swaps the stub out of the hierarchy, so later calls reuse the view kept
		// in reloadView and do not look up the stub again.
		if (reloadView != null) {
			reloadView.setVisibility(View.VISIBLE);
		} else {
			try {
				ViewStub viewStub = ((ViewStub) rootView
						.findViewById(reloadFieldId));
				reloadView = viewStub.inflate();
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showNormalView();

						if (mReloadListener != null) {
							mReloadListener.onReload();
						}
					}

				});
			} catch (Exception e) {
				// On failure, reloadView stays null, so the next call tries to inflate again. The
				// content view stays hidden.
				Log.v("测试", e.getMessage());
			}
		}

	}

	public void showNormalView() {
		normalView.setVisibility(View.VISIBLE);
		// With a surface-change listener set, that listener must change both views' visibility
		// itself.
		if (mReloadViewClickSurfaceChangeListenner == null) {
			if (reloadView != null) {
				reloadView.setVisibility(View.GONE);
			}
		}else {
			mReloadViewClickSurfaceChangeListenner
					.onReloadViewClickSurfaceChange();
		}
	}

	public void setOnReloadListenner(OnReloadListenner l) {
		mReloadListener = l;
	}

	/**
	 * @return 获取根View的正常的示图
	 */
	public View getNormalView() {
		return normalView;
	}

	/**
	 * @return 获取网络异常后的点击重新加载视图
	 */
	public View getReloadView() {
		return reloadView;
	}

	public void setOnReloadViewClickSurfaceChangeListenner(
			onReloadViewClickSurfaceChangeListenner l) {
		mReloadViewClickSurfaceChangeListenner = l;
	}

	public interface onReloadViewClickSurfaceChangeListenner {
		/**
		 * 在这个代码块里一定记得要改变NormalView和ReloadView的可见性
		 */
		public void onReloadViewClickSurfaceChange();
	}

}
