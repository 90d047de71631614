// Stand-in for the Baidu map SDK 2.x MKDrivingRouteResult (written from this app's callers, not the real SDK):
// a driving search's answer of one plan, whatever index is asked for.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private MKRoutePlan plan;

	MKDrivingRouteResult(MKRoutePlan plan) {
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		return plan;
	}
}
