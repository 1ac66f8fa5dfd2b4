/*
 * Stand-in for the BradeLor platform's DeviceType (the platform is its maker's and can't be had).
 */
package org.bradelor.device.model;

/**
 * A kind of device; the X10 drivers name none.
 */
public class DeviceType {
}
