/*
 * Stand-in for the BradeLor platform's AbstractHelper (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

import java.util.Map;

import org.bradelor.utils.html.Form;
import org.bradelor.utils.html.Input;

/**
 * The web pages of a device type: the edit form and its submit, the summary and the status.
 */
public abstract class AbstractHelper {

	/**
	 * Adds the name input to the form.
	 */
	public void getHTMLEditForm(DeviceInstance device, Form form) {
		form.addInput("Name", new Object[] { new Input("name", device == null ? null : device.getName()) });
	}

	/**
	 * Sets the device's name; a blank or missing name fails with status 1.
	 * @param parameterMap the request's parameters, each a String[]
	 */
	public DeviceUpdateDetails updateDeviceProperties(DeviceInstance device, Map parameterMap) {
		DeviceUpdateDetails dud = new DeviceUpdateDetails();
		String[] name = (String[]) parameterMap.get("name");
		if (name == null || name[0].trim().length() == 0) {
			dud.setStatus(1);
			dud.addMessage("The device needs a name");
		} else {
			device.setName(name[0].trim());
		}
		return dud;
	}

	public abstract String getSummaryHTML(DeviceInstance inst);

	public abstract String getStatusHTML(DeviceInstance inst);
}
