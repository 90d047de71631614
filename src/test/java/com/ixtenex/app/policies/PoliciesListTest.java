package com.ixtenex.app.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarenix.base.BaseFragmentActivity;
import com.ixtenex.app.R;
import com.ixtenex.app.TestSupport;
import com.ixtenex.app.bean.PoliciesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import apiserver.ApiServer;

/** Policies list (14 articles, 2 pages) and search, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PoliciesListTest {
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startApi();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	/** Articles shown, between the refresh header and the load-more footer. */
	private static int rows(Activity a) {
		return list(a) == null ? 0 : list(a).getCount() - 2;
	}

	private static String title(Activity a, int row) {
		return ((PoliciesData) list(a).getItemAtPosition(row + 1)).title;
	}

	@Test
	public void listLoadsMoreRefreshesAndOpensAnArticle() {
		BaseFragmentActivity a = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		a.initFragment(PoliciesListFragment.newInstance(a, null, 0, null, null, null, false));
		TestSupport.waitFor(() -> rows(a) == 10);
		assertEquals("国务院关于取消和下放一批行政审批项目的决定", title(a, 0));

		// Scrolling to the footer loads the last page.
		list(a).setSelection(list(a).getCount() - 2);
		TestSupport.waitFor(() -> rows(a) == 14);
		assertEquals("福建省人民政府办公厅关于公布省级行政审批事项目录的通知", title(a, 13));

		while (list(a).getFirstVisiblePosition() > 0) {
			list(a).scrollListBy(-100);
		}
		MyRefreshListViewTest.pull(list(a), 300);
		TestSupport.waitFor(() -> rows(a) == 10);

		list(a).performItemClick(null, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PoliciesDetailBaseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://api.service-hub.example/GovArticle/info?id=102", next.getStringExtra("api"));
	}

	@Test
	public void loadMoreAfterAFailedRefreshAsksForTheNextPage() throws Exception {
		server.stop();
		server = TestSupport.startApiWithEachItemTwice();
		BaseFragmentActivity a = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		a.initFragment(PoliciesListFragment.newInstance(a, null, 0, null, null, null, false));
		TestSupport.waitFor(() -> rows(a) == 10);
		list(a).setSelection(list(a).getCount() - 2);
		TestSupport.waitFor(() -> rows(a) == 20);
		TestSupport.cutNetwork();
		while (list(a).getFirstVisiblePosition() > 0) {
			list(a).scrollListBy(-100);
		}
		MyRefreshListViewTest.pull(list(a), 300);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
		TestSupport.reconnect(server);
		list(a).setSelection(list(a).getCount() - 2);
		TestSupport.waitFor(() -> rows(a) > 20);
		assertEquals(28, rows(a));
	}

	private static void pickDate(Activity a, int field, int year, int month, int day) {
		a.findViewById(field).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void searchSendsEveryFieldListsTheResultAndBackReturnsToTheForm() throws Exception {
		PoliciesSearchActivity a = Robolectric.buildActivity(PoliciesSearchActivity.class).setup().get();
		((EditText) a.findViewById(R.id.title_keyword_et)).setText("促进");
		((EditText) a.findViewById(R.id.release_doc_num_et)).setText("闽政");
		pickDate(a, R.id.choise_release_start_time_field, 2013, 4, 1);
		pickDate(a, R.id.choise_release_end_time_field, 2013, 8, 30);

		a.findViewById(R.id.type_field).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		idle();
		((ListView) pop.getContentView().findViewById(R.id.type_lv)).getChildAt(2).performClick();
		pop.getContentView().findViewById(R.id.ok_tv).performClick();

		a.findViewById(R.id.search_tv).performClick();
		TestSupport.waitFor(() -> rows(a) == 1);
		assertEquals("福建省人民政府关于促进小微企业健康发展的意见", title(a, 0));
		String url = ShadowLog.getLogsForTag("getPoliciesList").get(0).msg;
		for (String p : new String[] {"keyword=" + URLEncoder.encode("促进", "UTF-8"),
				"file_no=" + URLEncoder.encode("闽政", "UTF-8"), "start_date=20130501", "end_date=20130930", "type=2"}) {
			assertTrue(url, url.contains("&" + p));
		}

		View back = ((View) list(a).getParent()).findViewById(R.id.base_btn_back);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		idle();
		assertNull(list(a));
		assertTrue(a.findViewById(R.id.title_keyword_et).isShown());
	}
}
