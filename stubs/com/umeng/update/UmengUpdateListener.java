// Stand-in for the Umeng update SDK's listener, which is not rebuilt here (an app-store-like
// update service): it receives the result of an update check. Not the real SDK.
package com.umeng.update;

public interface UmengUpdateListener {
	/** status: 0 a newer version, 1 no update, 2 no wifi, 3 time out. */
	void onUpdateReturned(int status, UpdateResponse updateInfo);
}
