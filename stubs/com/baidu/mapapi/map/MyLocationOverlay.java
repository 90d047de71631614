// Stand-in for the Baidu map SDK 2.x MyLocationOverlay (written from this app's callers, not the real SDK):
// the user's position marker; it only holds its data and marker, as the stand-in MapView draws nothing.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private LocationData data;
	private Drawable marker;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
