/*
 * Carries the status code and message common to server responses; any code other than 1, including
 * 0 when code was never set, counts as failure.
 */
package com.ixtenex.app.bean;

import java.io.Serializable;

/**
 * Base of the server beans: code and msg hold the response's status and info.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 4105287406536723713L;

	public int code;
	public String msg;

	/** 1 is the server's success status. */
	public boolean isStatusOk() {
		return code == 1;
	}
}
