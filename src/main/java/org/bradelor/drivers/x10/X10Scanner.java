package org.bradelor.drivers.x10;

import java.util.Iterator;
import java.util.List;

import org.bradelor.bundle.cm.ConfUtil;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.bundle.device.DeviceScanner;
import org.bradelor.bundle.device.BradeLorDriver;
import org.bradelor.driverinterfaces.LightingDriver;
import org.bradelor.statemanager.State;
import org.bradelor.statemanager.StateManager;
import org.bradelor.utils.html.Input;

/**
 * <p>
 * Scanner for X10 devices. Restores states etc.
 * </p>
 */
public class X10Scanner implements DeviceScanner, X10Constants {
	/**
	 * Perform the scan
	 * 
	 */
	public void doScan() {
		DeviceManager mgr = DeviceManager.getInstance();
		String restore = ConfUtil.getProperty("org.bradelor.drivers.x10",
				"restore.set");

		// Restore runs only when "restore.set" exists and reads as a checked checkbox.
		if (restore != null && Input.checkboxValue(restore)) {
			// need to know all devices that are lighting drivers
			List devs = mgr.getDeviceInstanceByProperty(
					"DEVICE_CATEGORY", "X10");
			// Instances with no driver or a driver that is not a LightingDriver are skipped.
			if (devs != null && devs.size() > 0) {
				Iterator iter = devs.iterator();
				while (iter.hasNext()) {
					DeviceInstance inst = (DeviceInstance) iter.next();
					String devId = inst.getDeviceId();
					BradeLorDriver drv = mgr.getDeviceDriver(devId);
					if (drv != null) {
						if (LightingDriver.class
								.isAssignableFrom(drv.getClass())) {
							LightingDriver ld = (LightingDriver) drv;
							// get state, level etc. and set the lamp/switch
							// correctly
							State state = StateManager.getInstance().getState(
									inst.getId());
							// Level stays 0 when it cannot be read.
							int perc = 0;
							try {
								perc = ld.getLevelAsPercentage(inst);
							} catch (Exception e) {
								// don't care what the cause is
							}
							// State 1 turns on, state 3 turns on and then applies the level; a
							// missing state or any other value turns off.
							if (state != null
									&& state.getState() == 1) {
								ld.turnOn(inst);
							} else if (state != null
									&& state.getState() == 3) {
								ld.turnOn(inst);
								ld.setLevelAsPercentage(perc, inst);
							} else {
								ld.turnOff(inst);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The device type name to show on page etc
	 * 
	 * @return String The device type name
	 * 
	 */
	public String getDeviceTypeName() {
		return "X10 Devices";
	}
}
