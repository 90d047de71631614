/*
 * Base activity that plays the left-in/left-out transition on creation and, the first time any
 * subclass starts, configures the shared image loader with a 4 MB memory cache. It pauses and
 * resumes image loading and the analytics session together with the activity's own pause and
 * resume.
 */
package com.drarenix.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixtenex.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drarenix.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity{
	private static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Static, so every activity shares one loader instance across the process.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	protected BaseActivity mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Set before initData, because the loader configuration builder reads mContext.
		mContext = this;
		LogUtil.i(TAG + "--->onCreate" + BaseApplication.isProgramExit);
		initData();
		MobclickAgent.setDebugMode(true);
	}

	private void initData() {
		initImageLoader();
	}
	

	private void initImageLoader() {
		ImageLoaderConfiguration configuration;
		// Only the first activity to get here builds a configuration; later ones return early,
		// since the loader is already initialized.
		if(!imageLoader.isInited()){
		 configuration = new ImageLoaderConfiguration.Builder(mContext)
		.memoryCacheSize(4 * 1024 * 1024).build();	
		}else{
			return;
		}
		imageLoader.init(configuration);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i("onDestroy---->" + BaseApplication.isProgramExit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading stopped in onPause starts again once the activity is back in front.
		imageLoader.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		imageLoader.pause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {

		super.finish();
	}

}
