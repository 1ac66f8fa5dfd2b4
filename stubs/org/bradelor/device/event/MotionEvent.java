/*
 * Stand-in for the BradeLor platform's MotionEvent (the platform is its maker's and can't be had).
 */
package org.bradelor.device.event;

import java.util.EventObject;

/**
 * Motion seen by a motion sensor, by the id of its device instance.
 */
public class MotionEvent extends EventObject {
	public MotionEvent(String deviceInstanceId) {
		super(deviceInstanceId);
	}

	public String getDeviceInstanceId() {
		return (String) getSource();
	}
}
