/*
 * Declares the MS13 wireless motion sensor driver. A static block builds a single DeviceInfo,
 * registered under this class's name with X10MotionSensorDriverHTML as its form helper, and
 * getDeviceInfo returns it in a one-element array. Because the class implements
 * MotionDetectorDriver, X10EventProducer also fires a MotionEvent when an on command reaches an
 * address bound to one of its instances.
 */
package org.bradelor.drivers.x10;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.BradeLorDriver;
import org.bradelor.device.model.BasicDeviceTypes;
import org.bradelor.device.model.DeviceInfo;
import org.bradelor.device.model.DeviceType;
import org.bradelor.driverinterfaces.MotionDetectorDriver;
import org.osgi.framework.ServiceReference;
import org.osgi.service.device.Driver;

/**
 * <p> This class defines the ms13 BradeLorDriver.</p>
 */
public class X10MotionSensorDriver implements MotionDetectorDriver,
		BradeLorDriver, Driver, X10Constants {
	public static final DeviceInfo[] X10_DEVICE_ARR;
	public static final DeviceInfo X10_MS13_INFO;

	static {
	    // name and description of the driver
		X10_MS13_INFO = new DeviceInfo();
		X10_MS13_INFO.setId("org.bradelor.drivers.x10.ms13");
		X10_MS13_INFO.setName("X10 Wireless Motion Sensor");
		X10_MS13_INFO.setDescription("An X10 wireless motion sensor");
        // add driver class
		X10_MS13_INFO.setDriverName(X10MotionSensorDriver.class.getName());
        // add helper name to render html
		X10_MS13_INFO.setHelperName(X10MotionSensorDriverHTML.class.getName());
		X10_MS13_INFO.setIconURL("");
		X10_MS13_INFO.setManual(true);

        // device types support.
		X10_MS13_INFO.addType(BasicDeviceTypes.TYPE_BINARY_SENSOR);
		X10_MS13_INFO.addType(BasicDeviceTypes.TYPE_MOTION_SENSOR);
		X10_MS13_INFO.addType(BasicDeviceTypes.TYPE_PHOTO_SENSOR);

		// The array holds the same X10_MS13_INFO object, so changes to either are seen through
		// both.
		X10_DEVICE_ARR = new DeviceInfo[] { X10_MS13_INFO };
	}

	public void stopMotionDetect(DeviceInstance inst) {
	}

	public void startMotionDetect(DeviceInstance inst) {
	}

	public boolean isOn(DeviceInstance inst) {
		// Returns true for every instance; no device state is read.
		return true;
	}

	public boolean isMotionOn(DeviceInstance inst) {
		return true;
	}

	public boolean canTest() {
		return false;
	}

	public String doTest(DeviceInstance inst) {
		return null;
	}

	public void removeDevice(DeviceInstance inst) {
	}

	public DeviceInfo[] getDeviceInfo() {
		return X10_DEVICE_ARR;
	}

	public DeviceType[] getDeviceType() {
		return null;
	}

	public int match(ServiceReference ref) throws Exception {
		// Returns 0 for every reference, which is the OSGi Device.MATCH_NONE value.
		return 0;
	}

	public String attach(ServiceReference deviceService) throws Exception {
		return null;
	}
}
