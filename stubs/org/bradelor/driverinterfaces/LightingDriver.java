/*
 * Stand-in for the BradeLor platform's LightingDriver (the platform is its maker's and can't be had).
 */
package org.bradelor.driverinterfaces;

import org.bradelor.bundle.device.DeviceInstance;

/**
 * A driver of lamps and switches.
 */
public interface LightingDriver {
	public void turnOn(DeviceInstance inst);
	public void turnOff(DeviceInstance inst);
	public void dim(DeviceInstance inst);
	public void brighten(DeviceInstance inst);
	public void setLevelAsPercentage(int level, DeviceInstance inst);
	public int getLevelAsPercentage(DeviceInstance inst);
	public boolean isOn(DeviceInstance inst);
	public boolean isDim(DeviceInstance inst);
}
