/*
 * Callback fired after a tapped reload view restores the content view.
 */
package com.drarenix.base;

public interface OnReloadListenner {
	public void onReload();
}
