// Stand-in for the Baidu map SDK 2.x MapController (written from this app's callers, not the real SDK):
// it keeps the map's centre; clicks, gestures and zoom do nothing on this map, which draws no tiles.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	GeoPoint center;

	MapController() {
	}

	public void enableClick(boolean enable) {
	}

	public void setZoomGesturesEnabled(boolean enable) {
	}

	public void setZoom(int zoom) {
	}

	public void animateTo(GeoPoint point) {
		// Jumps at once; the SDK animates the move.
		center = point;
	}
}
