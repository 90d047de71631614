// Stand-in for the Baidu map SDK 2.x Overlay (written from this app's callers, not the real SDK):
// something laid on a MapView through getOverlays().
package com.baidu.mapapi.map;

public abstract class Overlay {
}
