/*
 * Stand-in for the BradeLor platform's DeviceScanner (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

/**
 * Scans the devices of a kind, when the platform asks.
 */
public interface DeviceScanner {
	public void doScan();
}
