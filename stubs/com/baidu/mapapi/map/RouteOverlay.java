// Stand-in for the Baidu map SDK 2.x RouteOverlay (written from this app's callers, not the real SDK):
// a route's two ends as markers, item 0 the start and item 1 the end.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.search.MKRoute;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {

	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKRoute route) {
		removeAll();
		List<OverlayItem> ends = new ArrayList<OverlayItem>();
		ends.add(new OverlayItem(route.getStart(), "", ""));
		ends.add(new OverlayItem(route.getEnd(), "", ""));
		addItem(ends);
	}

	/** Called after setData, which made the start item. */
	public void setStMarker(Drawable marker) {
		getItem(0).setMarker(marker);
	}

	/** Called after setData, which made the end item. */
	public void setEnMarker(Drawable marker) {
		getItem(1).setMarker(marker);
	}
}
