/*
 * Drives X10 lighting, appliance and floodlight devices by turning on/off, dim, brighten and
 * set-level requests into command bytes sent through the X10Adaptor that X10AdaptorDriver finds
 * for each device. Every level change also records a state code and level in the shared
 * StateManager, keyed by device id. Later dims, brightens and level queries work from that
 * recorded level, since nothing is read back from the device. The static block builds the
 * DeviceInfo records returned by getDeviceInfo, and match accepts only services whose service.pid
 * equals DEVICE_SERVICE_PID.
 */
package org.bradelor.drivers.x10;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.BradeLorDriver;
import org.bradelor.device.model.BasicDeviceTypes;
import org.bradelor.device.model.DeviceInfo;
import org.bradelor.device.model.DeviceType;
import org.bradelor.driverinterfaces.LightingDriver;
import org.bradelor.statemanager.State;
import org.bradelor.statemanager.StateManager;
import org.osgi.framework.ServiceReference;
import org.osgi.service.device.Driver;

/**
 *  X10 driver for BradeLor
 * <p>
 * Driver for X10 lighting, appliance and floodlight devices
 */
public class X10Driver implements Driver, BradeLorDriver, LightingDriver,
		X10Constants {

    private static final Log        m_logger =  LogFactory.getLog(X10Driver.class);
 
	public boolean checkStatus() {
		return true;
	}

	/**
	 * Sends a command with no increment, as used for plain on, off and status commands.
	 */
	public void sendCommand(X10Adaptor adaptor, DeviceInstance device,
			byte command) {
		sendCommand(adaptor, device, command, 0);
	}
	

	public void sendCommand(X10Adaptor adaptor, DeviceInstance device,
			byte command, double increment) {

		// The device must carry housecode and devcode properties, which X10DriverHTML sets from
		// the edit form; if either is missing, nothing is sent and nothing is logged.
		String housecodeStr = device.getProperty("housecode");
		String devCodeStr = device.getProperty("devcode");

		if (adaptor != null) {
			if ((housecodeStr != null) && (devCodeStr != null)) {
				// Only the first character of housecode is used, and a non-numeric devcode makes
				// Integer.valueOf throw NumberFormatException.
				char hc = housecodeStr.charAt(0);
				int devCode = Integer.valueOf(devCodeStr).intValue();
				// The increment is truncated to an int, so an amount of 3.7 is sent as 3.
				adaptor.transmit(hc, devCode, command, (int) increment);
			}
		} else {
			m_logger.fatal("X10 Adaptor is not present");
		}

	}
	
	/**
	 * @see org.osgi.service.device.Driver#match(org.osgi.framework.ServiceReference)
	 */
	public int match(ServiceReference ref) throws Exception {
		// Returns MATCH_DEVICE only when service.pid equals DEVICE_SERVICE_PID, and 0 for any
		// other pid or when none is set.
		String pid = (String) ref.getProperty("service.pid");
		if (pid != null) {
			if (pid.equals(DEVICE_SERVICE_PID)) {
				return MATCH_DEVICE;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * @see org.osgi.service.device.Driver#attach(org.osgi.framework.ServiceReference)
	 */
	public String attach(ServiceReference deviceService) throws Exception {
		// Under the OSGi Device Access contract, a null return means the driver attached without
		// referring the device to another driver.
		return null;
	}

	/**
	 * For this to work this device needs to have the housecode, devcode
	 * properties set in the device instance
	 * 
	 */
	public void turnOn(DeviceInstance inst) {

		X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(inst);
		m_logger.info("Turning on \"" + inst.getName() + "\"");
		sendCommand(adap, inst, (byte) 2);

		StateManager stmgr = StateManager.getInstance();
		// Records state code 1, which isOn tests for, at the maximum level, so a later dim starts
		// from full brightness.
		stmgr.setState(inst.getId(), 1, DEFAULT_MAX_VALUE, true);

	}

	public void turnOff(DeviceInstance inst) {

		X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(inst);
		m_logger.info("Turning off \"" + inst.getName() + "\"");
		sendCommand(adap, inst, (byte) 3);

		StateManager stmgr = StateManager.getInstance();
		// Records state code 2 at level 0, so a later brighten sees curVal 0 and sends a full on.
		stmgr.setState(inst.getId(), 2, 0, true);

	}

	public State getState(DeviceInstance inst) {

		StateManager stmgr = StateManager.getInstance();
		return stmgr.getState(inst.getId());

	}

	public void dim(DeviceInstance inst) {

		X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(inst);

		StateManager stmgr = StateManager.getInstance();
		State state = stmgr.getState(inst.getId());

		// We will assume that the maximum number
		// of dims is 20, and that a device with no recorded state is off
		int curVal = (state != null) ? (int) state.getValue() : 0;
		// Each dim step lowers the recorded level by DEFAULT_INC.
		int amount = DEFAULT_INC;
		int newLevel = curVal - amount;
		// If a step would go below the minimum, the device is turned off instead and recorded as
		// state 2 at the minimum level, so repeated dims stop there.
		if (newLevel < DEFAULT_MIN_VALUE) {
			newLevel = DEFAULT_MIN_VALUE;
			m_logger.info("Turning off \"" + inst.getName() + "\"");
			sendCommand(adap, inst, (byte) 3);
			stmgr.setState(inst.getId(), 2, newLevel, true);
		} else {
			m_logger.info("Diming \"" + inst.getName() + "\" by "
					+ getLevelAsPercentage(amount) + "%");
			sendCommand(adap, inst, (byte) 4, amount);
			// State code 3 is the code isDim tests for.
			stmgr.setState(inst.getId(), 3, newLevel, true);
		}

	}

	public void brighten(DeviceInstance inst) {

		X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(inst);
		int amount = DEFAULT_INC;

		StateManager stmgr = StateManager.getInstance();
		State state = stmgr.getState(inst.getId());

		// We will assume that the maximum number
		// of dims is 20, and that a device with no recorded state is off
		int curVal = (state != null) ? (int) state.getValue() : 0;
		int newLevel = curVal + amount;

		if (newLevel > DEFAULT_MAX_VALUE) {
			newLevel = DEFAULT_MAX_VALUE;
		}
		// A device recorded at 0, or one that would reach the maximum, gets a full on instead of a
		// brighten step. For example, with a maximum of 20, an increment of 2 and a current level
		// of 18, the new level is 20, so the on command is sent and the level is recorded as 20.
		if ((curVal != 0) & (newLevel != DEFAULT_MAX_VALUE)) {
			m_logger.info("Brigtening \"" + inst.getName() + "\" by "
					+ getLevelAsPercentage(amount) + "%");
			sendCommand(adap, inst, (byte) 5, amount);
			stmgr.setState(inst.getId(), 3, newLevel, true);
		} else {
			m_logger.info("Turning on (from brighten) \"" + inst.getName()
					+ "\"");
			sendCommand(adap, inst, (byte) 2);
			stmgr.setState(inst.getId(), 1, DEFAULT_MAX_VALUE, true);
		}

	}

	public void setLevelAsPercentage(int level, DeviceInstance inst) {

		// convert the percentage to an actual number
		// The maximum number of brights supported for x10 is 20
		X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(inst);

		// Maps a 0–100 percentage onto the level scale and clamps it to the range. For example, if
		// DEFAULT_MAX_VALUE were 20, 45% gives round(0.45 × 20) = 9.
		int actlevel = Math.round((level / 100.00f) * DEFAULT_MAX_VALUE);
		if (actlevel < DEFAULT_MIN_VALUE)
			actlevel = DEFAULT_MIN_VALUE;
		if (actlevel > DEFAULT_MAX_VALUE)
			actlevel = DEFAULT_MAX_VALUE;

		// getLevel returns -1 when no state is recorded, so that case skips the turn-on step below
		// and the difference is taken from -1.
		double curVal = getLevel(inst);

		
		// If the light is currently off and you are diming down, then the light will
		// turn off, and you will be unable to set the correct brightness that you
		// wish. Therefore the lamp is turned on first and then set to the
		// right brightness
		if (curVal == 0){
			sendCommand(adap, inst, (byte) 2, 50);
			// After the on command, the device is treated as being at maximum, so the step below
			// dims down from full.
			curVal = DEFAULT_MAX_VALUE;
		}
		
		m_logger.info("Diming \"" + inst.getName() + "\" to " + actlevel + "%");

		// Sends the difference as a dim or brighten amount; from 20 to 9 this is a dim of 11.
		// Equal levels take the brighten branch with amount 0.
		if (curVal > actlevel) {
			double amount = curVal - actlevel;
			sendCommand(adap, inst, (byte) 4, amount);
		} else {
			double amount = actlevel - curVal;
			sendCommand(adap, inst, (byte) 5, amount);
		}

		StateManager stmgr = StateManager.getInstance();
		// Whatever the direction, the result is recorded as state 3 at the clamped level.
		stmgr.setState(inst.getId(), 3, actlevel, true);

	}

	public double getLevel(DeviceInstance inst) {
		StateManager stmgr = StateManager.getInstance();
		State state = stmgr.getState(inst.getId());

		if (state != null) {
			return state.getValue();
		} else {
			// -1 marks a device with no recorded state; the on/off and dim paths treat that case
			// as level 0 instead.
			return -1;
		}

	}

	public int getLevelAsPercentage(DeviceInstance inst) {
		double value = getLevel(inst);
		return getLevelAsPercentage(value);

	}

	private int getLevelAsPercentage(double value) {
		double minimum = getMinimumLevel(null);
		// Measures from the minimum but divides by the maximum alone, so with minimum 0 and
		// maximum 20 a level of 10 gives 50.
		int percentage = (int) Math.round(
				((value - minimum) / DEFAULT_MAX_VALUE) * 100.00);
		return percentage;
	}
	
	public void setLevel(double level, DeviceInstance inst) {

		m_logger.warn("Warning call to unimplemented method in "
				+ "X10Driver.setLevel()");

	}


	public int checkStatus(DeviceInstance inst) {
		X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(inst);
		if (adap != null) {
			// Sends command byte 15 only when an adaptor is found; the result is always 0 and does
			// not depend on any reply.
			sendCommand(adap, inst, (byte) 15);
		}
		return 0;
	}

	/**
	 * Only the LM12 lighting controller supports dimming
	 */
	public boolean canDim(DeviceInstance inst) {
		// Compared case-insensitively with the id given to X10_LM12_INFO in the static block.
		String devId = inst.getDeviceId();

		if (devId.equalsIgnoreCase("org.bradelor.drivers.x10.lm12"))
			return true;

		return false;

	}

	public boolean isOn(DeviceInstance inst) {
		State state = getState(inst);

		// State code 1 is what turnOn and a full brighten record.
		if (state != null && state.getState() == 1)
			return true;

		return false;
	}

	public boolean isDim(DeviceInstance inst) {
		State state = getState(inst);
		// State code 3 is what dim steps, brighten steps and setLevelAsPercentage record.
		if (state != null && state.getState() == 3)
			return true;

		return false;
	}

	/**
	 * Scenes are not supported by X10 devices.
	 */
	public boolean canSetScenes(DeviceInstance inst) {
		return false;

	}

	/**
	 * Returns the number of scenes the device has
	 */
	public int getNumberOfScenes(DeviceInstance inst) {

		return 0;

	}


	public String[] getSceneNames(DeviceInstance inst) {
		return null;
	}

	/**
	 * NOT AN IMPLEMENTED ACTION
	 */
	public void setScene(DeviceInstance inst, int sceneNumber) {

	}

	/**
	 * Not an implemented action.
	 */
	public int[] getSceneValues(DeviceInstance inst) {
		return null;
	}

	/**
	 * Will return the number of dims for the maximum level
	 */
	public double getMaximumLevel(DeviceInstance inst) {
		// Also the divisor in getLevelAsPercentage and the level recorded when a device is turned
		// on.
		return DEFAULT_MAX_VALUE;
	}

	/**
	 * Will return the number of dims for the minimum level
	 */
	public double getMinimumLevel(DeviceInstance inst) {
		return DEFAULT_MIN_VALUE;
	}

	/**
	 * Will return the Units type for the device: Dims (default)
	 */
	public String getUnits(DeviceInstance inst) {
		return "Dims";
	}

	public boolean canTest() {
		return false;
	}

	public String doTest(DeviceInstance inst) {
		return null;
	}
	
	public void removeDevice(DeviceInstance inst){
		// Unused
	}

	public static final DeviceInfo   X10_LM12_INFO = new DeviceInfo();
    public static final DeviceInfo   X10_AM12_INFO = new DeviceInfo();
    public static final DeviceInfo   X10_PR7211_INFO = new DeviceInfo();
    public static final DeviceInfo   X10_LM15_INFO = new DeviceInfo();
    /**
     * getDeviceInfo returns this same array instance on every call.
     */
    public static final DeviceInfo[] X10_DEVICE_ARR = {X10_LM12_INFO, X10_AM12_INFO,
      X10_PR7211_INFO, X10_LM15_INFO};
    
    static 
    { 
        // Each record names X10Driver as the driver and X10DriverHTML as the helper. Each record's
        // type list decides which device types it is offered as.
        X10_LM12_INFO.setId("org.bradelor.drivers.x10.lm12");
        X10_LM12_INFO.setName("X10 Lighting Controller with dimming");
        X10_LM12_INFO.setDescription("An X10 wire-in/plug-in lighting controller");
        X10_LM12_INFO.setDriverName(X10Driver.class.getName());
        X10_LM12_INFO.setHelperName(X10DriverHTML.class.getName());
        X10_LM12_INFO.setIconURL("");
        X10_LM12_INFO.setManual(true);
        X10_LM12_INFO.addType(BasicDeviceTypes.TYPE_LIGHTING);
        X10_AM12_INFO.setId("org.bradelor.drivers.x10.am12");
        X10_AM12_INFO.setName("X10 Appliance Controller");
        X10_AM12_INFO.setDescription("An X10 wire-in/plug-in appliance controller");
        X10_AM12_INFO.setDriverName(X10Driver.class.getName());
        X10_AM12_INFO.setHelperName(X10DriverHTML.class.getName());
        X10_AM12_INFO.setIconURL("");
        X10_AM12_INFO.setManual(true);
        X10_AM12_INFO.addType(BasicDeviceTypes.TYPE_BINARY);
        X10_PR7211_INFO.setId("org.bradelor.drivers.x10.pr7211");
        X10_PR7211_INFO.setName("X10 External Floodlight");
        X10_PR7211_INFO.setDescription("An external X10 floodlight");
        X10_PR7211_INFO.setDriverName(X10Driver.class.getName());
        X10_PR7211_INFO.setHelperName(X10DriverHTML.class.getName());
        X10_PR7211_INFO.setIconURL("");
        X10_PR7211_INFO.setManual(true);
        X10_PR7211_INFO.addType(BasicDeviceTypes.TYPE_BINARY_SENSOR);
        X10_PR7211_INFO.addType(BasicDeviceTypes.TYPE_LIGHTING);
        X10_PR7211_INFO.addType(BasicDeviceTypes.TYPE_MOTION_SENSOR);
        X10_LM15_INFO.setId("org.bradelor.drivers.x10.lm15");
        X10_LM15_INFO.setName("X10 Lighting Controller without dimming");
        X10_LM15_INFO.setDescription("An X10 bayonet lighting controller");
        X10_LM15_INFO.setDriverName(X10Driver.class.getName());
        X10_LM15_INFO.setHelperName(X10DriverHTML.class.getName());
        X10_LM15_INFO.setIconURL("");
        X10_LM15_INFO.setManual(true);
        X10_LM15_INFO.addType(BasicDeviceTypes.TYPE_LIGHTING);
    }

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#getDeviceInfo()
	 */
	public DeviceInfo[] getDeviceInfo() {
		return X10_DEVICE_ARR;
	}

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#getDeviceType()
	 */
	public DeviceType[] getDeviceType() {
		return null;
	}
}
