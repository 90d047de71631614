// Stand-in for the Baidu map SDK 2.x ItemizedOverlay (written from this app's callers, not the real SDK):
// a list of markers. A tap at a point goes to the nearest marker within TAP_RANGE_E6 through onTap(index).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	/** How far from a marker a tap still hits it, in microdegrees (about 100 m). */
	private static final int TAP_RANGE_E6 = 1000;
	private List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(List<T> list) {
		items.addAll(list);
	}

	public void removeAll() {
		items.clear();
	}

	public T getItem(int index) {
		return items.get(index);
	}

	/** The middle of the box around all markers, null when there are none. */
	public GeoPoint getCenter() {
		if (items.isEmpty()) {
			return null;
		}
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (T item : items) {
			minLat = Math.min(minLat, item.getPoint().getLatitudeE6());
			maxLat = Math.max(maxLat, item.getPoint().getLatitudeE6());
			minLon = Math.min(minLon, item.getPoint().getLongitudeE6());
			maxLon = Math.max(maxLon, item.getPoint().getLongitudeE6());
		}
		return new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2);
	}

	/** A tap on the map at point: the nearest marker in range gets onTap(index). */
	public boolean onTap(GeoPoint point, MapView mapView) {
		int hit = -1;
		long best = (long) TAP_RANGE_E6 * TAP_RANGE_E6;
		for (int i = 0; i < items.size(); i++) {
			long dLat = items.get(i).getPoint().getLatitudeE6() - point.getLatitudeE6();
			long dLon = items.get(i).getPoint().getLongitudeE6() - point.getLongitudeE6();
			if (dLat * dLat + dLon * dLon <= best) {
				best = dLat * dLat + dLon * dLon;
				hit = i;
			}
		}
		return hit >= 0 && onTap(hit);
	}

	protected boolean onTap(int index) {
		return false;
	}
}
