/*
 * Gates info and error logging on Constans.DEBUG; the one-argument forms log under the fixed tag
 * LogUtil.
 */
package com.drarenix.utils;

import android.util.Log;

import com.drarenix.base.Constans;

/**
 * Writes to android.util.Log while Constans.DEBUG is on.
 */
public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (Constans.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void e(String msg) {
		if (Constans.DEBUG) {
			Log.e(TAG, msg);
		}
	}
}
