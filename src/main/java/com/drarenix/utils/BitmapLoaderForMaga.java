/*
 * Loads bitmaps from files or resources and keeps them in a single in-memory LRU cache whose limit
 * is counted in bytes. An http address is mapped to a file in Constans.IMG_DIR named by the
 * address's hashCode, and the key is that path plus the requested size. On a miss the whole cache
 * is emptied, and then up to three decoders in ImageUtils are tried in turn. getInstance must be
 * used to reach the one shared instance.
 */
package com.drarenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.drarenix.base.BaseApplication;
import com.drarenix.base.Constans;

import java.io.File;

public class BitmapLoaderForMaga {
	/**
	 * 41943040 bytes is 40 × 1024 × 1024, and sizeOf below measures each entry in bytes.
	 */
	private final  int hardCachedSize = 41943040; // 40M
    //缓冲区
    private final LruCache<String, Bitmap>  sHardBitmapCache = new LruCache<String, Bitmap>(hardCachedSize) {

	        /**
	         * 缓冲区单位：按图片占用的字节数计算
	         */
	        @Override
	        public int sizeOf(String key, Bitmap value) {
	            // Row bytes times height gives the size of the pixel buffer. For example, a
	            // 1080×1920 ARGB_8888 bitmap takes 4320 × 1920 = 8,294,400 bytes, so five such
	            // bitmaps fit before the least recently used one is evicted.
	            return value.getRowBytes() * value.getHeight();
	        }

	        @Override
	        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
	            // Only logs; a removed bitmap is simply dropped from this loader.
	            Log.v("tag", "hard cache is full , push to soft cache");
	        }
    };
	private static BitmapLoaderForMaga sBitmapLoader;
	
	private BitmapLoaderForMaga(){}
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized BitmapLoaderForMaga getInstance(){
		if(sBitmapLoader == null){
			sBitmapLoader = new BitmapLoaderForMaga();
		}
		return sBitmapLoader;
	}
	
	/**
	 * 计算key
	 * @param fileId
	 * @param width
	 * @param height
	 * @return
	 */
	public static String generateKey(String fileId, int width, int height){
		// For example, ("/sdcard/a.jpg", 720, 1280) gives "/sdcard/a.jpg_720x1280", so the same
		// file at another size is cached separately.
		return  new StringBuilder().append(fileId)
						.append("_")
						.append(Integer.toString(width))
						.append("x")
						.append(Integer.toString(height)).toString();
	}
	
	/**
	 * 加载图片资源
	 * @param url 可用路径
	 * @return
	 */
	public Bitmap loadBitmapByUrl(String url){
		return loadBitmapByPath(url, BaseApplication.sScreenWidth, BaseApplication.sScreenHeight);
	} 
	
	/**
	 * 根据路径加载指定规格图片
	 * @param path 文件名全路径
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 * @return
	 */
	public Bitmap loadBitmapByPath(String path,int maxWidth,int maxHeight){
	
		if(path == null) return null;
		Bitmap bitmap = null;
		//如果是网络绝对地址,则尝试从缓存目录中读取.
		if(path.startsWith("http")){
			// String.hashCode can be negative, so the file name may begin with "-". The cache key
			// and the existence check both use this mapped path.
			path = Constans.IMG_DIR + path.hashCode();
		}
		
		String key = generateKey(path, maxWidth, maxHeight);
		LogUtil.e("loadBitmapBypath maxWith:"+maxWidth+"maxHeight:"+maxHeight);
		bitmap = getBitmap(key);
		
		// On a miss the entire hard cache is cleared before decoding, even when the file turns out
		// not to exist.
		if (bitmap == null) {
			//清理内存
			sHardBitmapCache.evictAll();
			//如果本地存在该图片
			if(new File(path).exists()){
				// The decoders run in order, and the first non-null result is returned.
				bitmap = ImageUtils.getBitmapBySize(path, maxWidth, maxHeight);
				LogUtil.e("getBitmapBySize maxWith:"+maxWidth+"maxHeight:"+maxHeight);
				if(bitmap !=null){
					putBitmap(key, bitmap);
					return bitmap;
				}
				LogUtil.e("getBitmapbyHalf maxWith:"+maxWidth+"maxHeight:"+maxHeight);
				bitmap = ImageUtils.getBitmapHalf(path);
				if(bitmap !=null){
					putBitmap(key, bitmap);
					return bitmap;
				}
				LogUtil.e("getBitmapByFitSize maxWith:"+maxWidth+"maxHeight:"+maxHeight);
				// This last result is returned without being cached, so the next request for the
				// same key decodes again and clears the cache again.
				bitmap = ImageUtils.getFitSizeImg(path);
				if(bitmap !=null){
					return bitmap;
				}
			}
			// Reached when the file is missing or all three decoders return null.
			Log.i("图片缓存", path+"");
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 加载资源图片
	 * @param resId 资源Id
	 * @param context 上下文
	 * @return
	 */
	@SuppressLint("NewApi") 
	public Bitmap loadBitmapByResId(Context context,int resId, int maxWidth, int maxHeight){
		Bitmap bitmap = null;
		if(resId == 0) return bitmap;
		String key = generateKey(resId+"", maxWidth, maxHeight);
		LogUtil.e("loadBitmapByResId maxWith:"+ maxWidth + "maxHeight:" + maxHeight);
		bitmap =  getBitmap(key);
		// A recycled bitmap found in the cache is treated as a miss and decoded again.
		if (bitmap == null || bitmap.isRecycled()) {
			//清理内存
			sHardBitmapCache.evictAll();
			bitmap = ImageUtils.getBitmapForResourceBySize(context, resId,maxWidth, maxHeight);
			LogUtil.e("getBitmapBySize maxWith:"+maxWidth+"maxHeight:"+maxHeight);

			if(bitmap !=null ){
				putBitmap(key, bitmap);
				// The size assumes 4 bytes per pixel, so 1080×1920 logs 1080 × 1920 × 4 / 1048576
				// ≈ 7.91m.
				Log.i("读取成功", "资源ID="+resId+"，大小="+ bitmap.getWidth() * bitmap.getHeight() * 4/1048576.0+"m");
			}else{
				Log.i("图片缓存", resId+"");
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * 加载资源图片
	 * @param resId 资源Id
	 * @param context 上下文
	 * @return
	 */
	public Bitmap loadBitmapByResId(Context context, int resId){
		return loadBitmapByResId(context, resId, BaseApplication.sScreenWidth, BaseApplication.sScreenHeight);
	}
	
	/**
	 * 把BITMAP 放人内缓存
	 * @param key key=path+"_"+maxWidth+"x"+maxHeight;
	 * @param bitmap 
	 */
	public boolean putBitmap(String key,Bitmap bitmap) {
		if(bitmap != null){
			// Returns false only when the bitmap is null.
			synchronized (sHardBitmapCache) {
				sHardBitmapCache.put(key, bitmap);
				return true;
			}
		}
		return false;
	}
	
	public Bitmap getBitmap(String  key) {
		// Try the hard reference cache
		synchronized (sHardBitmapCache) {
			// A hit also marks the entry as most recently used.
			final Bitmap bitmap = sHardBitmapCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}
        return null;
	}

	/**
	 * 加载缓存文件
	 * @param url 
	 * @return
	 */
	public Bitmap loadBitmapByUrlFromCache(String url){
		if(url == null) return null;
		Bitmap bitmap = null;
		//如果是网络地址,则尝试从缓存目录中读取.
		if(url.startsWith("http")){
			// Only looks in the cache, under the screen-size key, and never decodes.
			url = Constans.IMG_DIR + url.hashCode();
		}
		String key = generateKey(url, BaseApplication.sScreenWidth, BaseApplication.sScreenHeight);
		bitmap = getBitmap(key);
		
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}
}
