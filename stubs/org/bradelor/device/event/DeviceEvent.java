/*
 * Stand-in for the BradeLor platform's DeviceEvent (the platform is its maker's and can't be had).
 */
package org.bradelor.device.event;

import java.util.EventObject;

/**
 * An event of a device, carrying what happened as its source.
 */
public class DeviceEvent extends EventObject {
	public DeviceEvent(Object source) {
		super(source);
	}
}
