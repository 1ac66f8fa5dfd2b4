/*
 * Stand-in for the BradeLor platform's DeviceInstance (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

import java.util.HashMap;
import java.util.Map;

/**
 * One device of the installation: its id, the id of its device type, its name and its properties.
 */
public class DeviceInstance {
	private String m_id;
	private String m_deviceId;
	private String m_name = null;
	private Map<String, String> m_properties = new HashMap<String, String>();

	public DeviceInstance(String id, String deviceId) {
		m_id = id;
		m_deviceId = deviceId;
	}

	public String getId() {
		return m_id;
	}

	public String getDeviceId() {
		return m_deviceId;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getProperty(String key) {
		return m_properties.get(key);
	}

	public void setProperty(String key, String value) {
		m_properties.put(key, value);
	}
}
