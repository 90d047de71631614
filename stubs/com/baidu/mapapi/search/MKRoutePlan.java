// Stand-in for the Baidu map SDK 2.x MKRoutePlan (written from this app's callers, not the real SDK):
// a plan of one route, whatever index is asked for.
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute(int index) {
		return route;
	}
}
