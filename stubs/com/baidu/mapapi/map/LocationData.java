// Stand-in for the Baidu map SDK 2.x LocationData (written from this app's callers, not the real SDK):
// a position in degrees for MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
}
