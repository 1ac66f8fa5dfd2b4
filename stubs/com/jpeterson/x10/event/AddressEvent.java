/*
 * Stand-in for the JPX10 library's AddressEvent (the library is served by no registry).
 */
package com.jpeterson.x10.event;

/**
 * Addresses one X10 unit: the functions that follow on its house code are meant for it.
 */
public class AddressEvent extends X10Event {
	private int m_deviceCode;

	public AddressEvent(Object source, char houseCode, int deviceCode) {
		super(source, houseCode);
		m_deviceCode = deviceCode;
	}

	public int getDeviceCode() {
		return m_deviceCode;
	}

	public String toString() {
		return "address " + getHouseCode() + m_deviceCode;
	}
}
