/*
 * Feeds position fixes from the platform LocationManager into BaseApplication.mBaiduMapUtil, where
 * the map screen reads them. startLocation registers this listener with each provider for updates
 * at least 5000 ms apart, with no minimum distance. These calls need a location permission and
 * throw SecurityException without it.
 */
package com.ixtenex.app.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.drarenix.base.BaseApplication;

/**
 * 定位工具类: the platform's GPS and network providers feed BaseApplication.mBaiduMapUtil.
 */
public class BaiduLocUtil implements LocationListener {

	private LocationManager lm;

	public BaiduLocUtil(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 开始定位. Only providers the device has are asked; a last known fix is handed on at once, the
	 * GPS one last so that it wins.
	 */
	public void startLocation() {
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			// getAllProviders also lists disabled providers; a disabled one still takes the
			// registration and starts sending fixes once it is enabled.
			if (lm.getAllProviders().contains(provider)) {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
				// This overload delivers on the calling thread's looper and throws if that thread
				// has none.
				lm.requestLocationUpdates(provider, 5000, 0, this);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Latitude first: setMyPosGeoPoint builds GeoPoint(latitudeE6, longitudeE6).
		BaseApplication.mBaiduMapUtil.setMyPosGeoPoint(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
