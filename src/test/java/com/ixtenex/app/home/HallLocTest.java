/*
 * Opens the map of halls as a user would: the home hall list loads its first page from the local
 * server, its map button fires an intent, and that intent builds HallLocBaseActivity. Points are
 * compared in integer microdegrees through HallRouteTest.assertPoint. The server is stopped in
 * finally so a failed assertion does not leave it running.
 */
package com.ixtenex.app.home;

import static com.ixtenex.app.home.HallRouteTest.assertPoint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.ixtenex.app.HomeActivity;
import com.ixtenex.app.R;
import com.ixtenex.app.TestSupport;
import com.ixtenex.app.bean.ServiceHallData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The halls on the map: opened from the hall list, markers, popup to detail and back, locate. */
@RunWith(RobolectricTestRunner.class)
public class HallLocTest {

	@Test
	public void listMapButtonShowsHallsWhoseMarkerOpensDetail() throws Exception {
		ApiServer server = TestSupport.startApi();
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			HallListFragment list = (HallListFragment) ((HallListContainerFragment) home.fm.getFragments().get(0))
					.fm.getFragments().get(0);
			// Markers are compared with list.mBean.mList, so the wait makes sure that data has
			// arrived before the button is pressed.
			TestSupport.waitFor(() -> list.mBean != null);
			home.findViewById(R.id.base_btn_loc).performClick();
			// The intent the button fired carries its extras into the map activity built from it.
			HallLocBaseActivity a = Robolectric.buildActivity(HallLocBaseActivity.class,
					shadowOf(home).getNextStartedActivity()).setup().get();

			// One marker per hall, in list order, and the map centred on them.
			List<ServiceHallData> halls = list.mBean.mList;
			MapView map = (MapView) a.findViewById(R.id.map);
			ItemizedOverlay<?> markers = (ItemizedOverlay<?>) map.getOverlays().get(0);
			for (int i = 0; i < halls.size(); i++) {
				// Degrees are scaled by 1e6 and truncated by the int cast, so each marker must
				// match that truncated value exactly.
				assertPoint((int) (halls.get(i).lat * 1e6), (int) (halls.get(i).lon * 1e6), markers.getItem(i).getPoint());
			}
			// No marker exists beyond the last hall.
			assertThrows(IndexOutOfBoundsException.class, () -> markers.getItem(halls.size()));
			// The map centre must equal the overlay's own centre.
			assertPoint(markers.getCenter().getLatitudeE6(), markers.getCenter().getLongitudeE6(), map.getMapCenter());

			// A tap on a marker shows its hall's name; a tap on that opens the hall's detail, back the map.
			markers.onTap(markers.getItem(1).getPoint(), map);
			// The tapped marker's name appears as the map's first child view.
			TextView popup = (TextView) map.getChildAt(0);
			assertEquals(halls.get(1).name, popup.getText().toString());
			assertEquals(Color.WHITE, popup.getCurrentTextColor());
			popup.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The detail is the last fragment added to the map activity's manager.
			Fragment detail = a.fm.getFragments().get(a.fm.getFragments().size() - 1);
			assertTrue(detail instanceof HallDetailFragment && detail.isVisible());
			assertEquals(halls.get(1).name, ((TextView) detail.getView().findViewById(R.id.name_tv)).getText().toString());
			// Back removes the detail fragment and the map shows again.
			detail.getView().findViewById(R.id.base_btn_back).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(detail.isAdded());
			assertTrue(map.isShown());
		} finally {
			server.stop();
		}
	}

	@Test
	public void locateAddsMyPositionOrToastsWithoutFix() {
		HallLocBaseActivity a = Robolectric.buildActivity(HallLocBaseActivity.class).setup().get();
		// With no location known yet, locate only toasts the error.
		a.findViewById(R.id.loc_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("定位出错", ShadowToast.getTextOfLatestToast());

		// After a platform location, locate puts a my-location overlay on top and centres there:
		// 24.5 and 118.1 become 24500000 and 118100000.
		HallRouteTest.fix(24.5, 118.1);
		a.findViewById(R.id.loc_iv).performClick();
		MapView map = (MapView) a.findViewById(R.id.map);
		List<Overlay> overlays = map.getOverlays();
		assertTrue(overlays.get(overlays.size() - 1) instanceof MyLocationOverlay);
		assertPoint(24500000, 118100000, map.getMapCenter());
	}
}
