/*
 * Stand-in for the BradeLor platform's BradeLorDriver (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

import org.bradelor.device.model.DeviceInfo;

/**
 * A driver of the platform: it offers device types.
 */
public interface BradeLorDriver {
	public DeviceInfo[] getDeviceInfo();
}
