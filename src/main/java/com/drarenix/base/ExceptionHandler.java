/*
 * Logs each uncaught exception with its thread's name, then passes it on to the handler that was
 * the default when this object was built. The order of steps matters: it must be constructed
 * before being installed with Thread.setDefaultUncaughtExceptionHandler, or it would capture
 * itself.
 */
package com.drarenix.base;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录异常和线程后交给原来的默认处理器，由系统结束进程
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = ExceptionHandler.class.getSimpleName();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public ExceptionHandler(Context context) {
		// The handler installed before this one, captured before it is replaced.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
		// With no earlier handler the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
