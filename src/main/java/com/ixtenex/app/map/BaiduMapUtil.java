/*
 * Sets up the Baidu map engine and stores the user's position as a GeoPoint. initEngineManager
 * creates the BMapManager once and reuses it, then calls init with STR_KEY. The permission
 * callback records the result in the static m_bKeyRight flag. Coordinates pass through
 * parseXYtoGeoPoint, which scales them to integers and returns null when either one is zero.
 */
package com.ixtenex.app.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.utils.LogUtil;

/**
 * 百度地图使用工具类
 */
public class BaiduMapUtil {


	public BMapManager mBMapManager;
	private GeoPoint myPosGeoPoint;
	final static String DEBUG_AK = "DEBUG_BAIDU_AK_PLACEHOLDER";
	final static String RELEASE_AK = "RELEASE_BAIDU_AK_PLACEHOLDER";
	public final static String STR_KEY = RELEASE_AK;
	static boolean m_bKeyRight = true;
	private static final String tag = "百度地图工具类";

	public BaiduMapUtil(Context context) {

	}

	/**
	 * 初始化引擎
	 * */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			// The manager is created only on the first call, but init runs again on every call
			// with the same key.
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(STR_KEY, new MyGeneralListener())) {
			LogUtil.i(tag, "mBMapManager 初始化失败");
		}

	}

	/**
	 * 常用事件监听，用来处理常规事件
	 */
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			if (iError == 2) {
				LogUtil.i(tag, "您的网络出错啦！");
			}
			else if (iError == 3) {
				LogUtil.i(tag, "输入正确的检索条件！");
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError != 0) {
				LogUtil.i(tag, "请在 DemoApplication.java"
						+ "文件输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError);
				// m_bKeyRight is static, so the latest permission result is shared by all
				// instances.
				m_bKeyRight = false;
			}
			else {
				m_bKeyRight = true;
				LogUtil.i(tag, "key认证成功");
			}
		}
	}

	/**
	 * 两个坐标点转换
	 * */
	public static GeoPoint parseXYtoGeoPoint(double x, double y) {
		// Each value is multiplied by 1,000,000 and cut to an int, so (39.915, 116.404) becomes
		// (39915000, 116404000). A zero in either argument gives null.
		if (x != 0 && y != 0) {
			return new GeoPoint((int) (x * 1000000), (int) (y * 1000000));
		} else
			return null;
	}

	public GeoPoint getMyPosGeoPoint() {
		Log.v("GeoPoint", "getMy:" + myPosGeoPoint);
		return myPosGeoPoint;
	}

	/**
	 * 设置我的位置坐标点
	 * */
	public void setMyPosGeoPoint(double x, double y) {
		// If either coordinate is zero, the stored position is cleared to null.
		this.myPosGeoPoint = parseXYtoGeoPoint(x, y);
	}

}
