// Stand-in for the Baidu map SDK 2.x MKSearch (written from this app's callers, not the real SDK): the route
// server. With no road data a driving route goes straight from the start point to the end point. The answer
// is posted to the main thread, as the real search answers later.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	/** The error handed on when a node has no point. */
	private static final int ERROR_NO_POINT = 4;
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (start.pt == null || end.pt == null) {
					listener.onGetDrivingRouteResult(null, ERROR_NO_POINT);
				} else {
					listener.onGetDrivingRouteResult(new MKDrivingRouteResult(
							new MKRoutePlan(new MKRoute(start.pt, end.pt))), 0);
				}
			}
		});
	}
}
