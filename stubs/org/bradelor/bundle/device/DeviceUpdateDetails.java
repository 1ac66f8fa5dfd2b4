/*
 * Stand-in for the BradeLor platform's DeviceUpdateDetails (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a device form's submit: a status, where 1 is a failure, and messages.
 */
public class DeviceUpdateDetails {
	private int m_status = 0;
	private List<String> m_messages = new ArrayList<String>();

	public int getStatus() {
		return m_status;
	}

	public void setStatus(int status) {
		m_status = status;
	}

	public boolean isOK() {
		return m_status != 1;
	}

	public void addMessage(String message) {
		m_messages.add(message);
	}

	public List<String> getMessages() {
		return m_messages;
	}
}
