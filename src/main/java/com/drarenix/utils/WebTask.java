/*
 * Builds the query string from the params, runs the request and the parse on a fresh thread, and
 * posts exactly one callback to the main looper for each start. The bean class needs a public
 * static method named parse plus its simple name that takes the body String; a class Foo needs
 * parseFoo(String). An exception from the lookup, the fetch or the parse, or a null return, ends
 * in onWebTaskNetError. The what value goes back unchanged, so one callback can tell several
 * requests apart.
 */
package com.drarenix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One GET request: fetched on a background thread, parsed with the bean class's static
 * "parse" + simple name method, and handed to the callback on the main thread.
 */
public class WebTask {
	private static final String TAG = WebTask.class.getSimpleName();
	private Class<?> mBeanClass;
	private String mUrl;
	private Map<String, String> mParams;
	private WebTaskCallback mCallback;
	private int mWhat;
	/**
	 * Bound to the main looper, so the callbacks run on the UI thread whichever thread calls
	 * start.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public WebTask(Context context, Class<?> beanClass, String url,
			Map<String, String> params, WebTaskCallback callback, int what) {
		mBeanClass = beanClass;
		mUrl = url;
		mParams = params;
		mCallback = callback;
		mWhat = what;
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				Object bean = null;
				try {
					// getMethod finds only public methods, and invoke with a null receiver needs
					// the method to be static; otherwise the call throws and is reported as a net
					// error.
					Method parse = mBeanClass.getMethod("parse" + mBeanClass.getSimpleName(), String.class);
					bean = parse.invoke(null, fetch());
				} catch (Exception e) {
					Log.v(TAG, "request failed: " + mUrl + " " + e);
				}
				// A null bean, whatever the cause, is reported as a net error.
				final Object result = bean;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							mCallback.onWebTaskNetError(mWhat);
						} else {
							mCallback.onWebResult(result, mWhat);
						}
					}
				});
			}
		}.start();
	}

	private String fetch() throws IOException {
		StringBuilder url = new StringBuilder(mUrl);
		if (mParams != null) {
			for (Map.Entry<String, String> e : mParams.entrySet()) {
				// The first parameter gets '?' unless the URL already has one: list?page=1 with q
				// set to "a b" becomes list?page=1&q=a+b. A null key or value makes URLEncoder
				// throw, which also ends as a net error.
				url.append(url.indexOf("?") < 0 ? '?' : '&');
				url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, is turned into an IOException.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			// Runs on both paths, so the connection is released even when reading throws.
			conn.disconnect();
		}
	}
}
