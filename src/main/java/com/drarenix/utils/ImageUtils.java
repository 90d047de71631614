/*
 * Decodes images from files or resources at reduced size to save memory. The bounded methods first
 * read only the image's dimensions, pick a power-of-two sample size from them, then decode again
 * with that size. The screen-size variant fixes the bounds from BaseApplication, and the half
 * variant skips the bounds pass. Each returns whatever BitmapFactory returns, so an unreadable
 * file gives null.
 */
package com.drarenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarenix.base.BaseApplication;

public class ImageUtils {

	/**
	 * 按最大宽高解码图片文件，解码失败返回null
	 */
	public static Bitmap getBitmapBySize(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only outWidth and outHeight are filled in this pass; no pixels are allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts, maxWidth, maxHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 按一半大小解码图片文件
	 */
	public static Bitmap getBitmapHalf(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 2;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 按屏幕大小解码图片文件
	 */
	public static Bitmap getFitSizeImg(String path) {
		return getBitmapBySize(path, BaseApplication.sScreenWidth, BaseApplication.sScreenHeight);
	}

	/**
	 * 按最大宽高解码资源图片
	 */
	public static Bitmap getBitmapForResourceBySize(Context context, int resId, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, opts);
		opts.inSampleSize = sampleSize(opts, maxWidth, maxHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, opts);
	}

	/**
	 * The smallest power of two that brings the bounds within maxWidth x maxHeight.
	 */
	private static int sampleSize(BitmapFactory.Options opts, int maxWidth, int maxHeight) {
		int size = 1;
		// Example: a 3000x2000 image bounded by 1080x1920 tries 1, then 2 (1500 is still too
		// wide), then 4, giving 750x500. A failed bounds read leaves the dimensions at -1, so the
		// size stays 1.
		while (opts.outWidth / size > maxWidth || opts.outHeight / size > maxHeight) {
			size *= 2;
		}
		return size;
	}
}
