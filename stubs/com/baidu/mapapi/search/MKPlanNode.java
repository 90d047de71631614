// Stand-in for the Baidu map SDK 2.x MKPlanNode (written from this app's callers, not the real SDK):
// one end of a route search, given by its point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public GeoPoint pt;
}
