// Stand-in for the Baidu map SDK 2.x PopupClickListener (written from this app's callers, not the real SDK).
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
