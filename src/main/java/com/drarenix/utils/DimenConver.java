package com.drarenix.utils;

import android.util.DisplayMetrics;

import com.drarenix.base.BaseApplication;

public class DimenConver {


	/**
	 * 像素转dp
	 * 
	 * @param px
	 *            像素
	 * @return
	 */
	public static int px2dp(int px) {
		// Same conversion as below, using the density kept on BaseApplication.
		return (int) (px * DisplayMetrics.DENSITY_DEFAULT / BaseApplication.sDensity);
	}

	/**
	 * 像素转dp
	 * 
	 * @param density
	 *            当前屏幕密度(dpi)
	 * @param px
	 *            像素
	 * @return
	 */
	public static int px2dp(float density, int px) {
		// Density is taken in dpi against DENSITY_DEFAULT (160). For example, 300 px at 480 gives
		// 100 dp, with fractions truncated.
		return (int) (px * DisplayMetrics.DENSITY_DEFAULT / density);
	}

	/**
	 * dp转像素
	 * 
	 * @param dp
	 *            dp
	 * @return
	 */
	public static int dp2px(int dp) {
		return (int) (dp * (BaseApplication.sDensity / DisplayMetrics.DENSITY_DEFAULT));
	}
	/**
	 * dp转像素
	 * 
	 * @param density
	 *            当前屏幕密度(dpi)
	 * @param dp
	 *            dp
	 * @return
	 */
	public static int dp2px(float density, int dp) {
		// 10 dp at density 480 gives 10 * 3 = 30 px, truncated toward zero.
		return (int) (dp * (density / DisplayMetrics.DENSITY_DEFAULT));
	}
}
