/*
 * Stand-in for the BradeLor platform's DeviceManager (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bradelor.device.model.DeviceInfo;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Keeps the devices of the installation and finds the drivers of their types
 * among the services of the framework.
 */
public class DeviceManager {
	private static final DeviceManager m_instance = new DeviceManager();

	private BundleContext m_context = null;

	private final List<DeviceInstance> m_devices = new CopyOnWriteArrayList<DeviceInstance>();

	public static DeviceManager getInstance() {
		return m_instance;
	}

	/**
	 * The host hands over the framework's context, where the drivers are registered.
	 */
	public void setContext(BundleContext context) {
		m_context = context;
	}

	public void addDevice(DeviceInstance inst) {
		m_devices.add(inst);
	}

	/**
	 * @return the devices whose property key has the value
	 */
	public List<DeviceInstance> getDeviceInstanceByProperty(String key, String value) {
		List<DeviceInstance> found = new ArrayList<DeviceInstance>();
		for (DeviceInstance inst : m_devices) {
			if (value.equals(inst.getProperty(key))) {
				found.add(inst);
			}
		}
		return found;
	}

	/**
	 * @return the devices of a device type, by its device id
	 */
	public List<DeviceInstance> getDeviceInstancesByType(String deviceId) {
		List<DeviceInstance> found = new ArrayList<DeviceInstance>();
		for (DeviceInstance inst : m_devices) {
			if (deviceId.equals(inst.getDeviceId())) {
				found.add(inst);
			}
		}
		return found;
	}

	/**
	 * @return the device named so, or null
	 */
	public DeviceInstance getDeviceInstanceByName(String name) {
		for (DeviceInstance inst : m_devices) {
			if (name.equals(inst.getName())) {
				return inst;
			}
		}
		return null;
	}

	/**
	 * @return every driver registered as a BradeLorDriver service
	 */
	public List<BradeLorDriver> getDeviceDrivers() {
		List<BradeLorDriver> drivers = new ArrayList<BradeLorDriver>();
		try {
			ServiceReference[] refs = m_context.getServiceReferences(BradeLorDriver.class.getName(), null);
			for (int i = 0; refs != null && i < refs.length; i++) {
				drivers.add((BradeLorDriver) m_context.getService(refs[i]));
			}
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
		return drivers;
	}

	/**
	 * @return the driver offering the device type, or null
	 */
	public BradeLorDriver getDeviceDriver(String deviceId) {
		for (BradeLorDriver driver : getDeviceDrivers()) {
			for (DeviceInfo info : driver.getDeviceInfo()) {
				if (info.getId().equals(deviceId)) {
					return driver;
				}
			}
		}
		return null;
	}
}
