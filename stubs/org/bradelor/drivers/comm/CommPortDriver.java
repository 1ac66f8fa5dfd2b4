/*
 * Stand-in for the BradeLor platform's CommPortDriver (the platform is its maker's and can't be had).
 */
package org.bradelor.drivers.comm;

import org.osgi.framework.ServiceReference;
import org.osgi.service.device.Device;
import org.osgi.service.device.Driver;

/**
 * The base of drivers for devices on a com port; it matches no device service by itself.
 */
public class CommPortDriver implements Driver {
	public int match(ServiceReference reference) throws Exception {
		return Device.MATCH_NONE;
	}

	public String attach(ServiceReference reference) throws Exception {
		return null;
	}
}
