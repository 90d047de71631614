/*
 * Opens HallDetailBaseActivity with a ServiceHallData extra keyed by the class's simple name and
 * checks its fields, the phone popup, recreation and the address action. build returns the
 * controller so a test can recreate the activity; open takes the activity and idles the looper.
 */
package com.ixtenex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HallDetailTest {

	private static ActivityController<HallDetailBaseActivity> build(double lat, double lon) {
		ServiceHallData d = new ServiceHallData();
		d.unitName = "东城区税务局";
		d.name = "东城办税服务厅";
		d.address = "东大街1号";
		d.area = "东城区";
		d.workTime = "9:00-17:00";
		d.lat = lat;
		d.lon = lon;
		// Four numbers: the detail shows the first three in fixed fields while the popup lists all
		// four.
		d.phone.addAll(Arrays.asList("010-1111", "010-2222", "010-3333", "010-4444"));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HallDetailBaseActivity.class);
		// The activity reads the hall under this key, so a different key would leave it without
		// data.
		i.putExtra(ServiceHallData.class.getSimpleName(), d);
		return Robolectric.buildActivity(HallDetailBaseActivity.class, i).setup();
	}

	private static HallDetailBaseActivity open(double lat, double lon) {
		HallDetailBaseActivity a = build(lat, lon).get();
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsFieldsAndCallsANumberFromThePhoneList() {
		HallDetailBaseActivity a = open(39.9, 116.4);
		assertEquals("东城区税务局", text(a, R.id.unit_name_tv));
		assertEquals("东城办税服务厅", text(a, R.id.name_tv));
		assertEquals("东大街1号", text(a, R.id.address_tv));
		assertEquals("东城区", text(a, R.id.manage_area_tv));
		assertEquals("9:00-17:00", text(a, R.id.work_time_tv));
		assertEquals("010-1111", text(a, R.id.phone_one_tv));
		assertEquals("010-2222", text(a, R.id.phone_two_tv));
		assertEquals("010-3333", text(a, R.id.phone_three_tv));
		assertTrue(a.findViewById(R.id.phone_three_tv).isShown());

		// The popup lists every number, the fourth too.
		a.findViewById(R.id.telephone_filed).performClick();
		// The popup is read from the application shadow's record of the latest popup window.
		PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView lv = (ListView) pop.getContentView().findViewById(R.id.telephone_lv);
		assertEquals(4, lv.getAdapter().getCount());
		// Row 3 is built straight from the adapter to read the fourth number.
		View row = lv.getAdapter().getView(3, null, lv);
		assertEquals("010-4444", ((TextView) row.findViewById(R.id.telephone_tv)).getText().toString());

		// Picking a row only asks for confirmation; nothing starts until the positive button, and
		// the call then dials that row's number.
		lv.performItemClick(row, 3, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("010-4444"));
		assertNull(shadowOf(a).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-4444", call.getDataString());

		pop.getContentView().findViewById(R.id.cancel_tv).performClick();
		assertFalse(pop.isShowing());
	}

	@Test
	public void aRecreatedDetailStillShowsItsHall() {
		// recreate runs a full destroy and create on the same intent; the hall must still be shown
		// afterwards.
		HallDetailBaseActivity a = build(39.9, 116.4).recreate().get();
		idle();
		assertEquals("东城办税服务厅", text(a, R.id.name_tv));
	}

	@Test
	public void addressToastsWithoutCoordinatesElseOpensTheRoute() {
		// A latitude of 0 counts as missing coordinates even with a real longitude: the tap toasts
		// and starts nothing.
		HallDetailBaseActivity a = open(0, 116.4);
		a.findViewById(R.id.address_field).performClick();
		idle();
		assertEquals("地址坐标为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// With both coordinates set, the tap starts the route activity directly.
		a = open(39.9, 116.4);
		a.findViewById(R.id.address_field).performClick();
		assertEquals(HallRouteBaseActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
