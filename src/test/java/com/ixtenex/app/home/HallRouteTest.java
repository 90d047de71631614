/*
 * Checks the route screen for a hall fed with locations through the platform LocationManager
 * shadow. fix and assertPoint are shared with HallLocTest; assertPoint compares points in integer
 * microdegrees. The hall is always at 24.9, 118.6, so every route runs from the current location
 * to that point.
 */
package com.ixtenex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.base.BaseApplication;
import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The route to a hall: GPS prompt, route from my position, locate button, no fix. */
@RunWith(RobolectricTestRunner.class)
public class HallRouteTest {

	/** A location fix through the platform, as BaiduLocUtil receives it. */
	static void fix(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Later than the updates' minimum interval after any earlier fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertPoint(int latE6, int lonE6, GeoPoint p) {
		assertEquals(latE6, p.getLatitudeE6());
		assertEquals(lonE6, p.getLongitudeE6());
	}

	/**
	 * Idles after setup so work posted during creation has run before any check.
	 */
	private Activity route() {
		ServiceHallData hall = new ServiceHallData();
		hall.lat = 24.9;
		hall.lon = 118.6;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HallRouteBaseActivity.class);
		intent.putExtra(ServiceHallData.class.getSimpleName(), hall);
		Activity a = Robolectric.buildActivity(HallRouteBaseActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void withoutFixAsksForGpsAndToastsLocationError() {
		// isCheckGPS is a static flag shared across tests, reset before the activity opens; with
		// the GPS provider off, a dialog then appears.
		BaseApplication.isCheckGPS = false;
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity a = route();
		assertEquals("定位出错", ShadowToast.getTextOfLatestToast());

		// The dialog's positive button opens the location settings screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void fixGivesRouteFromMyPositionToHallAndLocateRecentres() {
		fix(24.5, 118.1);
		// A location taken before the activity opens is already held by the map utility as my
		// position.
		assertPoint(24500000, 118100000, BaseApplication.mBaiduMapUtil.getMyPosGeoPoint());
		Activity a = route();
		MapView map = (MapView) a.findViewById(R.id.map);
		RouteOverlay routeOverlay = null;
		// The last RouteOverlay found is kept; item 0 is the start at my position and item 1 the
		// hall.
		for (Overlay o : map.getOverlays()) {
			if (o instanceof RouteOverlay) {
				routeOverlay = (RouteOverlay) o;
			}
		}
		assertPoint(24500000, 118100000, routeOverlay.getItem(0).getPoint());
		assertPoint(24900000, 118600000, routeOverlay.getItem(1).getPoint());
		// The map starts centred on my position, not on the hall.
		assertPoint(24500000, 118100000, map.getMapCenter());

		// A later location moves my position, and the locate button recentres the map there.
		fix(24.6, 118.2);
		a.findViewById(R.id.loc_iv).performClick();
		assertPoint(24600000, 118200000, map.getMapCenter());
	}
}
