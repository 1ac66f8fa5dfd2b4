/*
 * Stand-in for the BradeLor platform's CommPortDriverHTML (the platform is its maker's and can't be had).
 */
package org.bradelor.drivers.comm;

import java.util.Map;

import org.bradelor.bundle.device.AbstractHelper;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceUpdateDetails;
import org.bradelor.utils.html.Form;
import org.bradelor.utils.html.Input;

/**
 * The web pages of a device on a com port: the form adds the com port, which the submit requires.
 */
public abstract class CommPortDriverHTML extends AbstractHelper {

	public void getHTMLEditForm(DeviceInstance device, Form form) {
		super.getHTMLEditForm(device, form);
		form.addInput("Com Port", new Object[] { new Input("comport", device == null ? null : device.getProperty("comport")) });
	}

	public DeviceUpdateDetails updateDeviceProperties(DeviceInstance device, Map parameterMap) {
		DeviceUpdateDetails dud = super.updateDeviceProperties(device, parameterMap);
		String[] comport = (String[]) parameterMap.get("comport");
		if (comport == null || comport[0].trim().length() == 0) {
			dud.setStatus(1);
			dud.addMessage("The device needs a com port");
		} else if (dud.isOK()) {
			device.setProperty("comport", comport[0].trim());
		}
		return dud;
	}
}
