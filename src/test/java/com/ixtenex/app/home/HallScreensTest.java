package com.ixtenex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.view.MyRefreshListView;
import com.ixtenex.app.R;
import com.ixtenex.app.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The hall list (12 halls, 2 pages of 10) and the hall search, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HallScreensTest {
	private ApiServer server;

	@After
	public void tearDown() {
		BaseApplication.hallKeyword = null;
		if (server != null) {
			server.stop();
		}
	}

	private static HallListFragment openHallList() {
		BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		HallListContainerFragment container = HallListContainerFragment.newInstance(activity);
		activity.initFragment(container);
		shadowOf(Looper.getMainLooper()).idle();
		return (HallListFragment) container.fm.getFragments().get(0);
	}

	private static MyRefreshListView list(HallListFragment f) {
		return (MyRefreshListView) f.getView().findViewById(R.id.list);
	}

	/** Hall rows, between the refresh header and the load-more footer. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** The row's text in view id, null when that view is hidden. */
	private static String text(ListView list, int row, int id) {
		View v = list.getAdapter().getView(row + 1, null, list).findViewById(id);
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}

	private static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static boolean footerShows(ListView list) {
		return footer(list).findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
	}

	/** A finger drag down from the list's top, in steps, then released. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	@Test
	public void firstPageShowsNamesAndPhones() throws Exception {
		server = TestSupport.startApi();
		MyRefreshListView list = list(openHallList());
		TestSupport.waitFor(() -> rows(list) == 10);
		assertEquals("泉州市行政服务中心", text(list, 0, R.id.name_tv));
		assertEquals("0595-22500101", text(list, 0, R.id.phone_one_tv));
		assertEquals("0595-22500103", text(list, 0, R.id.phone_three_tv));
		assertEquals("鲤城区行政服务中心", text(list, 1, R.id.name_tv));
		assertEquals("0595-22351234", text(list, 1, R.id.phone_one_tv));
		assertNull(text(list, 1, R.id.phone_two_tv));
	}

	@Test
	public void loadMoreReachesTheLastPageAndRefreshReloadsPageOne() throws Exception {
		server = TestSupport.startApi();
		MyRefreshListView list = list(openHallList());
		TestSupport.waitFor(() -> rows(list) == 10);
		assertTrue(footerShows(list));
		footer(list).performClick();
		TestSupport.waitFor(() -> rows(list) == 12);
		assertEquals("德化县行政服务中心", text(list, 11, R.id.name_tv));
		assertFalse(footerShows(list));

		pull(list);
		TestSupport.waitFor(() -> rows(list) == 10);
		assertEquals("泉州市行政服务中心", text(list, 0, R.id.name_tv));
		assertTrue(footerShows(list));
	}

	@Test
	public void loadMoreAfterAFailedRefreshAsksForTheNextPage() throws Exception {
		server = TestSupport.startApiWithEachItemTwice();
		MyRefreshListView list = list(openHallList());
		TestSupport.waitFor(() -> rows(list) == 10);
		footer(list).performClick();
		TestSupport.waitFor(() -> rows(list) == 20);
		TestSupport.cutNetwork();
		pull(list);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
		TestSupport.reconnect(server);
		footer(list).performClick();
		TestSupport.waitFor(() -> rows(list) > 20);
		assertEquals(24, rows(list));
	}

	@Test
	public void netErrorShowsReloadNoticeAndTappingItLoads() throws Exception {
		TestSupport.cutNetwork();
		HallListFragment f = openHallList();
		TestSupport.waitFor(() -> f.getReloadView() != null && f.getReloadView().getVisibility() == View.VISIBLE);
		assertEquals(f.getString(R.string.app_re_load), ((TextView) f.getReloadView()).getText().toString());
		assertEquals(View.GONE, list(f).getVisibility());

		server = TestSupport.startApi();
		f.getReloadView().performClick();
		TestSupport.waitFor(() -> rows(list(f)) == 10);
		assertEquals(View.VISIBLE, list(f).getVisibility());
		assertEquals(View.GONE, f.getReloadView().getVisibility());
	}

	@Test
	public void searchListsMatchingHallsAndAnEmptyKeywordListsAll() throws Exception {
		server = TestSupport.startApi();
		BaseApplication.hallKeyword = "丰泽";
		HallSearchActivity activity = Robolectric.buildActivity(HallSearchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EditText keyword = (EditText) activity.findViewById(R.id.search_et);
		assertEquals("丰泽", keyword.getText().toString());
		MyRefreshListView list = (MyRefreshListView) activity.findViewById(R.id.list);

		activity.findViewById(R.id.search_bt_tv).performClick();
		TestSupport.waitFor(() -> rows(list) == 2);
		// The first matches by its address, the second by its name.
		assertEquals("泉州市行政服务中心", text(list, 0, R.id.name_tv));
		assertEquals("丰泽区行政服务中心", text(list, 1, R.id.name_tv));

		keyword.setText("");
		activity.findViewById(R.id.search_bt_tv).performClick();
		TestSupport.waitFor(() -> rows(list) == 10);
		assertTrue(footerShows(list));

		// After load more, a new keyword starts again from page 1 and replaces the list.
		footer(list).performClick();
		TestSupport.waitFor(() -> rows(list) == 12);
		keyword.setText("丰泽");
		activity.findViewById(R.id.search_bt_tv).performClick();
		TestSupport.waitFor(() -> rows(list) == 2);
		assertEquals("丰泽区行政服务中心", text(list, 1, R.id.name_tv));
	}
}
