// Stand-in for the Umeng analytics SDK, which is not rebuilt here: an analytics service.
// It holds only the calls BaseActivity makes, and they do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
