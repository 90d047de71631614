// Stand-in for the Baidu map SDK 2.x MKTransitRouteResult (written from this app's callers, not the real SDK):
// a result type MKSearchListener names; this app never reads one, so it is empty.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
