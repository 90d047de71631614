/*
 * Reports connectivity from the active network only; when there is none, getActiveNetworkInfo
 * gives null, which counts as not connected.
 */
package com.drarenix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemParamsUtils {

	/**
	 * 网络是否已连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
