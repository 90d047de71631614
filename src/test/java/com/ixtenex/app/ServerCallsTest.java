/*
 * Sends requests through HttpMethods to a local API server, reached through the JVM's HTTP proxy
 * settings that TestSupport sets, and checks which WebTaskCallback method each request ends in.
 * Results arrive on the main looper, so every test waits through done before reading the Recorder.
 * Paging is checked on parsed JSON alone, with no server.
 */
package com.ixtenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarenix.utils.WebTaskCallback;
import com.ixtenex.app.bean.PoliciesDetailBean;
import com.ixtenex.app.bean.ServiceHallDetailBean;
import com.ixtenex.app.bean.ServiceHallListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import apiserver.ApiServer;

/** WebTask through HttpMethods against the API stand-in, its failure paths, and hall list paging. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
	/**
	 * The host name is never resolved here: the proxy setting sends every request to the local
	 * server.
	 */
	private static final String API = "http://api.service-hub.example";
	private final Context ctx = RuntimeEnvironment.getApplication();
	private ApiServer server;

	/**
	 * Stops the server after each test so its port is freed; a test that starts none leaves the
	 * field null.
	 */
	@After
	public void stopApi() {
		if (server != null) {
			server.stop();
		}
	}

	/** Records the one callback a request ends in. */
	static class Recorder implements WebTaskCallback {
		Object result;
		/**
		 * Stays -1 until a callback fires, which is the condition done waits on; the request codes
		 * used here are all non-negative.
		 */
		int what = -1;
		boolean netError;

		public void onWebResult(Object obj, int what) {
			result = obj;
			this.what = what;
		}

		public void onWebTaskCancel() {
		}

		public void onWebTaskNetError(int what) {
			netError = true;
			this.what = what;
		}
	}

	/**
	 * Idles the main looper until a result or net error has arrived, failing after the timeout in
	 * TestSupport.waitFor.
	 */
	private static Recorder done(Recorder r) {
		TestSupport.waitFor(() -> r.what != -1);
		return r;
	}

	@Test
	public void hallDetailReachesTheCallbackParsed() throws Exception {
		server = TestSupport.startApi();
		Recorder r = new Recorder();
		HttpMethods.getServiceHallDetail(ctx, API + "/ServiceHall/info?id=3", r, 7);
		done(r);
		// The request code passed in comes back unchanged with the result.
		assertEquals(7, r.what);
		ServiceHallDetailBean bean = (ServiceHallDetailBean) r.result;
		assertTrue(bean.isStatusOk());
		assertEquals(3, bean.id);
		assertEquals("丰泽区行政服务中心", bean.name);
		assertEquals("泉州市丰泽区丰泽街", bean.address);
		assertEquals("118.6093", bean.lon);
		// The phone field is parsed into a list, in the server's order.
		assertEquals(Arrays.asList("0595-22178800", "0595-22178801"), bean.phone);
	}

	@Test
	public void failuresReachTheirCallbacks() throws Exception {
		server = TestSupport.startApi();
		// Status 0 for an unknown article is a result, not ok, carrying the server's info.
		Recorder article = new Recorder();
		HttpMethods.getPoliciesDetail(ctx, API + "/GovArticle/info?id=999", article, 3);
		PoliciesDetailBean bean = (PoliciesDetailBean) done(article).result;
		assertFalse(article.netError);
		assertFalse(bean.isStatusOk());
		assertEquals("记录不存在", bean.msg);

		// So is it for an unknown hall, whose answer has no data.
		Recorder hall = new Recorder();
		HttpMethods.getServiceHallDetail(ctx, API + "/ServiceHall/info?id=999", hall, 4);
		ServiceHallDetailBean hallBean = (ServiceHallDetailBean) done(hall).result;
		assertFalse(hall.netError);
		assertEquals(4, hall.what);
		assertFalse(hallBean.isStatusOk());
		assertEquals("记录不存在", hallBean.msg);

		// An HTTP error status is a net error even though its body would parse.
		Recorder missing = new Recorder();
		HttpMethods.getPoliciesDetail(ctx, API + "/GovArticle/missing", missing, 5);
		assertTrue(done(missing).netError);
		assertNull(missing.result);

		// With the proxy pointed at a closed port, the connection fails and the list request ends
		// in the net-error callback with its own code.
		TestSupport.cutNetwork();
		Recorder cut = new Recorder();
		HttpMethods.getServiceHallList(ctx, null, 1, cut, 6);
		assertTrue(done(cut).netError);
		assertEquals(6, cut.what);
	}

	@Test
	public void hallListHasMoreUntilTheLastPage() throws Exception {
		// 25 halls fill 3 pages of 10; pages count from 1.
		assertTrue(hallPage(2).hasMore());
		assertFalse(hallPage(3).hasMore());
	}

	private static ServiceHallListBean hallPage(int page) throws Exception {
		// Only page and count feed hasMore; the list is left empty so no item parsing is involved.
		return ServiceHallListBean.parseServiceHallListBean("{\"status\":1,\"info\":\"\",\"data\":{\"page_info\":"
				+ "{\"page\":" + page + ",\"count\":25},\"list\":[]}}");
	}
}
