/*
 * Stand-in for the BradeLor platform's DeviceInfo (the platform is its maker's and can't be had).
 */
package org.bradelor.device.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A device type that a driver offers: its id, name, driver, HTML helper and kinds.
 */
public class DeviceInfo {
	private String m_id;
	private String m_name;
	private String m_description;
	private String m_driverName;
	private String m_helperName;
	private String m_iconURL;
	private boolean m_manual;
	private List<String> m_types = new ArrayList<String>();

	public String getId() {
		return m_id;
	}

	public void setId(String id) {
		m_id = id;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public void setDriverName(String driverName) {
		m_driverName = driverName;
	}

	public String getHelperName() {
		return m_helperName;
	}

	public void setHelperName(String helperName) {
		m_helperName = helperName;
	}

	public void setIconURL(String iconURL) {
		m_iconURL = iconURL;
	}

	/**
	 * @param manual true when the device is added by hand, not found by a scan
	 */
	public void setManual(boolean manual) {
		m_manual = manual;
	}

	public void addType(String type) {
		m_types.add(type);
	}
}
