package com.ixtenex.app.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixtenex.app.R;
import com.ixtenex.app.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

/** The policy detail screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PoliciesDetailTest {
	private static final String INFO = "http://api.service-hub.example/GovArticle/info?id=";
	private ApiServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private static PoliciesDetailBaseActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoliciesDetailBaseActivity.class);
		return Robolectric.buildActivity(PoliciesDetailBaseActivity.class, intent.putExtra("api", INFO + id)).setup().get();
	}

	private static ShadowWebView.LoadDataWithBaseURL html(PoliciesDetailBaseActivity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
	}

	@Test
	public void showsTheArticleAndToastsAStatusZeroAnswer() throws Exception {
		server = TestSupport.startApi();
		PoliciesDetailBaseActivity a = open("101");
		TestSupport.waitFor(() -> html(a) != null);
		assertTrue(html(a).data.startsWith("<h3>国务院关于取消和下放一批行政审批项目的决定</h3>"));

		open("999");
		TestSupport.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void netErrorShowsTheReloadNoticeAndTappingItReloads() throws Exception {
		TestSupport.cutNetwork();
		PoliciesDetailBaseActivity a = open("102");
		PoliciesDetailFragment f = (PoliciesDetailFragment) a.fm.findFragmentById(R.id.content);
		TestSupport.waitFor(() -> f != null && f.getReloadView() != null && f.getReloadView().isShown());
		assertEquals(View.GONE, a.findViewById(R.id.normal_field).getVisibility());

		server = TestSupport.startApi();
		f.getReloadView().performClick();
		TestSupport.waitFor(() -> html(a) != null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.normal_field).getVisibility());
	}
}
