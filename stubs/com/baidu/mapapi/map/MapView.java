// Stand-in for the Baidu map SDK 2.x MapView (written from this app's callers, not the real SDK):
// a plain coloured frame that holds the overlays and the map's centre; it draws no tiles or markers.
// Popups (PopupOverlay) are real child views, so they can be clicked.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private MapController controller = new MapController();
	private List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4D8);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** The point the controller last moved the map to, null before any. */
	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * Lifecycle calls do nothing here; the SDK's MapView pauses, resumes and frees its map drawing
	 * in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}
}
