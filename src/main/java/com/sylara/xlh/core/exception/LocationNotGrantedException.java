/*
 * Checked exception signalling that location permission has not been granted, optionally with a
 * detail message.
 */
package com.sylara.xlh.core.exception;

/**
 * <p>定位权限未授权</p>
 */
public class LocationNotGrantedException extends Exception {

	private static final long serialVersionUID = -3730340705045376552L;

	public LocationNotGrantedException() {
		super();
	}

	public LocationNotGrantedException(String detailMessage) {
		super(detailMessage);
	}
}
