// Stand-in for the Baidu map SDK 2.x BMapManager (written from this app's callers, not the real SDK):
// the map engine. No key server is reachable here, so init reports every key as refused.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	/** The non-zero code handed to onGetPermissionState: the key could not be checked. */
	private static final int PERMISSION_KEY_UNCHECKED = 300;

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		listener.onGetPermissionState(PERMISSION_KEY_UNCHECKED);
		return true;
	}
}
