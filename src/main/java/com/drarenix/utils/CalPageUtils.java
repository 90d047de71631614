/*
 * Rounds an item count up to whole pages; a pageSize of 0 throws ArithmeticException.
 */
package com.drarenix.utils;

public class CalPageUtils {
	/**
	 * The number of pages that count items fill, e.g. 25 at 10 a page is 3.
	 */
	public static int calPage(int count, int pageSize) {
		return (count + pageSize - 1) / pageSize;
	}
}
