/*
 * Static constants for the app's external-storage directories, service addresses, list paging and
 * time units. It also holds a mutable IMEI slot.
 */
package com.drarenix.base;

import android.annotation.SuppressLint;
import android.os.Environment;

@SuppressLint("SdCardPath")
public class Constans {
	public static final String DIR = Environment.getExternalStorageDirectory()
			+ "/IxteNex/";// 文件根目录

	public static final String SERVICE_URL = "http://api.service.example/";

	public static final boolean DEBUG = true;

	/**
	 * Built from DIR, so it is a subfolder of the app's external root. mkDirs creates it and
	 * delCache deletes it.
	 */
	public static final String IMG_DIR = DIR + "image/";

	public static final String DATA_DIR = "/data/data/com.IxteNex/";

	public static final String APP_DIR = Environment
			.getExternalStorageDirectory() + "/app/";

	/**
	 * Not final and not assigned here.
	 */
	public static String IMEI;

	public static final String FILE_PREFIX = "file://";

	public static final int LIST_PAGE_SIZE = 12;
	/**
	 * 办税大厅提问的Url
	 */
	public static final String ASK_WEB_URL = "http://hd.chinatax.gov.cn/consult/";
	public static final String COMPLAIN_MAIL = "complaint@mail.example";

	/**
	 * 1000 * 60 * 60 = 3,600,000 milliseconds.
	 */
	public static final int TIME_H = 1000 * 60 * 60;// 一小时
}
