/*
 * Each call returns a new, mutable empty map, so callers can add entries without sharing them.
 */
package com.drarenix.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every request; there are none yet.
 */
public class WebParamsUtils {
	public Map<String, String> formatParams() {
		return new HashMap<String, String>();
	}
}
