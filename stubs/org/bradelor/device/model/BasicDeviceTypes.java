/*
 * Stand-in for the BradeLor platform's BasicDeviceTypes (the platform is its maker's and can't be had).
 */
package org.bradelor.device.model;

/**
 * The kinds of device the platform knows.
 */
public interface BasicDeviceTypes {
	public static final String TYPE_COMPUTER_ADAPTOR = "computeradaptor";
	public static final String TYPE_LIGHTING = "lighting";
	public static final String TYPE_BINARY = "binary";
	public static final String TYPE_BINARY_SENSOR = "binarysensor";
	public static final String TYPE_MOTION_SENSOR = "motionsensor";
	public static final String TYPE_PHOTO_SENSOR = "photosensor";
}
