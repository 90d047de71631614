/*
 * Implemented by the screens that start WebTasks; what is the value given to the WebTask
 * constructor, handed back unchanged.
 */
package com.drarenix.utils;

/**
 * Receives the outcome of a WebTask on the main thread.
 */
public interface WebTaskCallback {
	/** The parsed bean of a successful request; never null. */
	public void onWebResult(Object obj, int what);

	public void onWebTaskCancel();

	/** No connection, an HTTP error status, or a body that could not be parsed. */
	public void onWebTaskNetError(int what);
}
