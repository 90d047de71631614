/*
 * Process-wide setup. onCreate caches the base context, a Handler, the screen density and a
 * portrait-oriented screen size in static fields. It then records whether external storage is
 * mounted, creates the image directory, installs an uncaught-exception handler and starts the map
 * and location helpers. The static showToast methods post through that Handler, so they depend on
 * onCreate having run first.
 */
package com.drarenix.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixtenex.app.map.BaiduLocUtil;
import com.ixtenex.app.map.BaiduMapUtil;

import java.io.File;

public class BaseApplication extends Application {
	public final static String TAG = Application.class.getSimpleName();
	private static Handler handler;
	public static int sScreenWidth;
	public static int sScreenHeight;
	public static int sContentWidth;
	public static int sContentHeight;
	public static boolean isProgramExit = false;
	public boolean sdEnable = true;
	public static Context sContext;
	public static float sDensity;
	public static BaiduLocUtil mBaiLocUtil;
	public static BaiduMapUtil mBaiduMapUtil;
	public static boolean isCheckGPS = false;
	public static String hallKeyword;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getBaseContext();
		// Application.onCreate runs on the main thread, so this Handler posts to the UI thread.
		handler = new Handler();
		sDensity = sContext.getResources().getDisplayMetrics().densityDpi;
		Log.v(TAG, "screen density------>" + sDensity);
		WindowManager mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = mWindowManager.getDefaultDisplay();
		// 竖屏
		boolean isPortrait = (display.getWidth() < display.getHeight());
		sScreenWidth = isPortrait ? display.getWidth() : display.getHeight();
		sScreenHeight = isPortrait ? display.getHeight() : display.getWidth();
		Log.v(TAG, "screen_width------->" + sScreenWidth);
		Log.v(TAG, "screen_height-------->" + sScreenHeight);
		// mkDirs reads this flag, so it must be set first.
		sdEnable = android.os.Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		mkDirs(this);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		initBaiduMapAndLoc();
	}

	public static void mkDirs(BaseApplication baseApplication) {
		// When external storage is not mounted, no directory is created.
		if (baseApplication.sdEnable) {
			new File(Constans.IMG_DIR).mkdirs();
		}
	}

	public static void delCache() {
		delFile(new File(Constans.IMG_DIR));
	}

	/**
	 * 删除一个文件夹以及里面的文件
	 * 
	 * @param fileName
	 * @return
	 */
	private static boolean delFile(File fileName) {
		// Children are deleted depth-first, because File.delete fails on a non-empty directory.
		// The walk stops at the first child that cannot be deleted and returns false, leaving any
		// remaining files in place.
		if (fileName.isDirectory()) {
			File[] file = fileName.listFiles();
			for (int i = 0, len = file.length; i < len; i++) {
				if (!delFile(file[i])) {
					return false;
				}
			}
		}
		return fileName.delete();
	}

	/**
	 * 友好的通知消息提示
	 * 
	 * @param id
	 */
	public static void showToast(final int id) {
		// Posting lets callers on any thread show a toast, since the Runnable runs on the thread
		// that created handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 运行在UI线程
				Toast.makeText(sContext, id, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 友好的通知消息提示
	 * 
	 * @param msg
	 */
	public static void showToast(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 运行在UI线程
				Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 初始化百度地图和定位
	 */
	private void initBaiduMapAndLoc() {
		// 百度地图初始化
		mBaiduMapUtil = new BaiduMapUtil(this);
		mBaiduMapUtil.initEngineManager(this);
		// 百度定位
		mBaiLocUtil = new BaiduLocUtil(this);
		mBaiLocUtil.startLocation();
	}
}
