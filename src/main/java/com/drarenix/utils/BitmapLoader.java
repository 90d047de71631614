package com.drarenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.drarenix.base.BaseApplication;
import com.drarenix.base.Constans;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapLoader {
	/**
	 * Byte budget for the hard cache: 40 * 1024 * 1024 = 41943040, since sizeOf below reports
	 * bytes.
	 */
	private final  int hardCachedSize = 41943040; // 40M
    private static final int SOFT_CACHE_CAPACITY = 40;
    //缓冲区
    private final LruCache<String, Bitmap>  sHardBitmapCache = new LruCache<String, Bitmap>(hardCachedSize) {

	        /**
	         * 缓冲区单位：按图片占用的字节数计算
	         */
	        @Override
	        public int sizeOf(String key, Bitmap value) {
	            // Bytes held by the pixels. A 1080x1920 ARGB_8888 bitmap has 4320 row bytes,
	            // giving 8294400, so about five such images fit.
	            return value.getRowBytes() * value.getHeight();
	        }

	        // LruCache calls this for every entry that leaves, whether by eviction, replacement
	        // under the same key or evictAll. Each removed bitmap therefore moves to the soft
	        // cache instead of being dropped. LruCache calls it outside its own lock, so the put takes
	        // the soft cache's lock that getBitmap reads under.
	        @Override
	        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
	            Log.v("tag", "hard cache is full , push to soft cache");
	            synchronized (sSoftBitmapCache) {
	                sSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
	            }
	        }
    };
   //容错区
    private final static LinkedHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache 
    = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 
    		0.75f, true) {
   
		private static final long serialVersionUID = 2814437474396062166L;
		// These overrides only delegate to LinkedHashMap.
		@Override
		public void clear() {
			super.clear();
		}
		@Override
		public boolean containsValue(Object value) {
			return super.containsValue(value);
		}
		@Override
		public SoftReference<Bitmap> get(Object key) {
			return super.get(key);
		}

		// The map is access-ordered (true in the constructor), so the eldest entry is the least
		// recently read one. It is dropped once more than 40 references are held.
		@Override
		protected boolean removeEldestEntry(java.util.Map.Entry<String, SoftReference<Bitmap>> eldest) {
            if (size() > SOFT_CACHE_CAPACITY){
                Log.v("tag", "Soft Reference limit , purge one");
                return true;
            }
			return super.removeEldestEntry(eldest);
		}

    };
	private static BitmapLoader sBitmapLoader;
	
	private BitmapLoader(){}
	/**
	 * Synchronized so concurrent first calls share one instance. The hard cache belongs to the
	 * instance, while the soft cache is static.
	 */
	public static synchronized BitmapLoader getInstance(){
		if(sBitmapLoader == null){
			sBitmapLoader = new BitmapLoader();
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
		// Example: "/sdcard/a.jpg", 720, 1280 gives "/sdcard/a.jpg_720x1280", so the same file at
		// another size is a separate entry.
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
			// Remote addresses map to a file named by String.hashCode in the image directory. The
			// hash may be negative, and two addresses with equal hashes share one file and key.
			path = Constans.IMG_DIR + path.hashCode();
		}
		//如果路径以file://开头则去掉
		if(path.startsWith("file://")){
			// Runs after the http mapping, so it only affects local file URIs. It strips every
			// occurrence, not just the prefix.
			path = path.replace("file://", "");
		}
		String key = generateKey(path, maxWidth, maxHeight);
		LogUtil.e("loadBitmapBypath maxWith:"+maxWidth+"maxHeight:"+maxHeight);
		bitmap = getBitmap(key);
		
		// On a miss all hard entries are evicted before decoding, which through entryRemoved
		// leaves them only softly reachable.
		if (bitmap == null) {
			//清理内存
			sHardBitmapCache.evictAll();
			//如果本地不存在该图片
			if(!new File(path).exists()){
				LogUtil.i("图片加载失败", "图片路径文件不存在");
			}else{
				bitmap = ImageUtils.getBitmapBySize(path, maxWidth, maxHeight);
				LogUtil.e("getBitmapBySize maxWith:"+maxWidth+"maxHeight:"+maxHeight);
				// Decoders are tried in order: requested size, half size, then fit size. Only the
				// first two results are cached.
				if(bitmap !=null && !bitmap.isRecycled()){
					putBitmap(key, bitmap);
					return bitmap;
				}
				LogUtil.e("getBitmapbyHalf maxWith:"+maxWidth+"maxHeight:"+maxHeight);
				bitmap = ImageUtils.getBitmapHalf(path);
				if(bitmap !=null && !bitmap.isRecycled()){
					putBitmap(key, bitmap);
					return bitmap;
				}
				LogUtil.e("getBitmapByFitSize maxWith:"+maxWidth+"maxHeight:"+maxHeight);
				bitmap = ImageUtils.getFitSizeImg(path);
				if(bitmap !=null && !bitmap.isRecycled()){
					return bitmap;
				}
			}
			Log.i("图片加载失败", path+"");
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
	public Bitmap loadBitmapByResId(Context context,int resId, int maxWidth, int maxHeight){
		Bitmap bitmap = null;
		// Resource id 0 is treated as no image.
		if(resId == 0) return bitmap;
		String key = generateKey(resId+"", maxWidth, maxHeight);
		LogUtil.e("loadBitmapByResId maxWith:"+ maxWidth + "maxHeight:" + maxHeight);
		bitmap =  getBitmap(key);
		// A recycled cached bitmap counts as a miss and is decoded again.
		if (bitmap == null || bitmap.isRecycled()) {
			//清理内存
			sHardBitmapCache.evictAll();
			bitmap = ImageUtils.getBitmapForResourceBySize(context, resId,maxWidth, maxHeight);
			LogUtil.e("getBitmapBySize maxWith:"+maxWidth+"maxHeight:"+maxHeight);

			if(bitmap !=null && !bitmap.isRecycled()){
				putBitmap(key, bitmap);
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
		// Null bitmaps are refused with false, since LruCache.put rejects null values.
		if(bitmap != null){
			synchronized (sHardBitmapCache) {
				sHardBitmapCache.put(key, bitmap);
				return true;
			}
		}
		return false;
	}
	
	public Bitmap getBitmap(String  key) {
		// First try the hard reference cache
		synchronized (sHardBitmapCache) {
			final Bitmap bitmap = sHardBitmapCache.get(key);
			if (bitmap != null) {
				Log.v("tag", "硬引用缓存区间 取得图片");
				return bitmap;
			}
		}
		// Then try the soft reference cache
		synchronized (sSoftBitmapCache) {
			// Reads happen under the lock because get on an access-ordered map reorders entries. A
			// hit here is not put back into the hard cache.
			final SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(key);
			if (bitmapReference != null) {
				final Bitmap bitmap = bitmapReference.get();
				if (bitmap != null) {
					Log.v("tag", "soft reference 取得图片");
					return bitmap;
				} else {
					Log.v("tag", "soft reference 已经被回收");
					// Cleared references are removed so the stale entry is not looked up again and
					// frees its slot.
					sSoftBitmapCache.remove(key);
				}
			}
		}
		return null;
	}

	/**
	 * 加载缓存文件
	 * @param path 
	 * @return
	 */
	public Bitmap loadBitmapByUrlFromCache(String path){
		
		if(path == null) return null;
		Bitmap bitmap = null;
		//如果是网络地址,则尝试从缓存目录中读取.
		if(path.startsWith("http")){
			path = Constans.IMG_DIR + path.hashCode();
		}
		// Stripped as loadBitmapByPath does when it stores, so the keys match.
		if(path.startsWith("file://")){
			path = path.replace("file://", "");
		}
		String key = generateKey(path, BaseApplication.sScreenWidth, BaseApplication.sScreenHeight);
		bitmap = getBitmap(key);
		
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}
	
	public void clearCache(){
        // Evicting first pushes hard entries into the soft cache, and clearing afterwards removes
        // them too. Reversing the two would leave them cached.
        sHardBitmapCache.evictAll();
        synchronized (sSoftBitmapCache) {
            sSoftBitmapCache.clear();
        }
	}
}
