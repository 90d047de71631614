// Stand-in for the Umeng update SDK's UmengUpdateAgent, which is not rebuilt here (an app-store-like
// update service). Instead of asking a server it compares the app's versionCode with the newest
// version given to setLatestVersion (only tests call it). Not the real SDK.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static UpdateResponse latest;

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** The newest version the update service knows; none set means nothing newer. */
	public static void setLatestVersion(int versionCode, String versionName) {
		latest = versionName == null ? null : new UpdateResponse(versionCode, versionName);
	}

	/** Answers on the main thread: 3 without a network, else 0 with the newer version or 1. */
	public static void forceUpdate(Context context) {
		final UmengUpdateListener l = listener;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		int status;
		UpdateResponse response = null;
		if (info == null || !info.isConnected()) {
			status = 3;
		} else {
			int own;
			try {
				own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
			if (latest != null && latest.versionCode > own) {
				status = 0;
				response = latest;
			} else {
				status = 1;
			}
		}
		final int s = status;
		final UpdateResponse r = response;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onUpdateReturned(s, r);
				}
			}
		});
	}

	/**
	 * Unlike the SDK's dialog, this one only names the version and offers no download.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("新版本 " + updateInfo.version)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
