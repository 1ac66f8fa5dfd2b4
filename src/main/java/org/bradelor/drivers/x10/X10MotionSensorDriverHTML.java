package org.bradelor.drivers.x10;

import java.util.Map;

import org.bradelor.bundle.device.AbstractHelper;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceUpdateDetails;
import org.bradelor.utils.html.Form;
import org.bradelor.utils.html.Input;

/**
 * <p> This class defines the ms13 BradeLorDriver HTML helper class.</p>
 */
public class X10MotionSensorDriverHTML extends AbstractHelper implements
		X10Constants {

	/**
	 * No summary or status markup is provided for this sensor.
	 */
	public String getSummaryHTML(DeviceInstance inst) {
		return null;
	}

	public String getStatusHTML(DeviceInstance inst) {
		return null;
	}

	/**
	 * Get the edit form for the device instance
	 * 
	 * @param device
	 *            The device instance
	 * @param form
	 *            The form to add inputs to
	 */
	public void getHTMLEditForm(DeviceInstance device, Form form) {

		// Base form fields are added before the two address selectors.
		super.getHTMLEditForm(device, form);

		Input[] selects = X10Utils.getAddressSelect("", "housecode",
				"devcode", device, true);
		form.addInput("Motion Sensor Address", selects);

		// Prefix "dawndusk." yields input names "dawndusk.housecode" and "dawndusk.devcode", the
		// keys read back on update; current values come from the "dd." properties.
		Input[] selects2 = X10Utils.getAddressSelect("dawndusk.",
				"dd.housecode", "dd.devcode", device,
				true);
		form.addInput("Dawn/Dusk Sensor Address", selects2);
	}

	/**
	 * Called after editing
	 * 
	 * @param device
	 *            The device to update
	 * @param parameterMap
	 *            {@link Map} of all HTTP parameters passed in request
	 * @return DeviceUpdateDetails
	 */
	public DeviceUpdateDetails updateDeviceProperties(DeviceInstance device,
			Map parameterMap) {
		// call super first
		DeviceUpdateDetails retState = super.updateDeviceProperties(device,
				parameterMap);

		// Properties are written only if the base update succeeded.
		if (retState.isOK()) {
			String[] ddHouseCodeStr = (String[]) parameterMap
					.get("dawndusk.housecode");
			String[] ddDeviceCodeStr = (String[]) parameterMap
					.get("dawndusk.devcode");
			String[] houseCodeStr = (String[]) parameterMap.get("housecode");
			String[] deviceCodeStr = (String[]) parameterMap.get("devcode");

			// All four parameters must be present; otherwise nothing is written and the status
			// stays as the base update set it.
			if (houseCodeStr != null && deviceCodeStr != null
					&& ddHouseCodeStr != null && ddDeviceCodeStr != null) {
				try {
                    // set the house and device code
					device.setProperty("housecode",
							houseCodeStr[0]);
					// Only the first value of each parameter is used.
					device.setProperty("devcode", deviceCodeStr[0]);
					// House code "A" and device code "1" give "A1", the key X10EventProducer
					// matches on.
					device.setProperty("devaddress", houseCodeStr[0]
							+ deviceCodeStr[0]);
                    // set the dawn dusk code
					device.setProperty("dd.housecode",
							ddHouseCodeStr[0]);
					device.setProperty("dd.devcode",
							ddDeviceCodeStr[0]);

                    // set the catergory property of this device
					device.setProperty("DEVICE_CATEGORY",
							"X10");
					// DEVICE_CATEGORY "X10" is the property X10Scanner and X10Utils query to find
					// these devices.
					device.setProperty("service.pid", "org.bradelor.X10Device");

                    // update state
					retState.setStatus(2);
				} catch (Exception e) {
					// Any failure while setting properties sets status 1; success sets status 2.
					retState.addMessage("Failed to update X10 device details");
					retState.setStatus(1);
				}
			}
		}

		return retState;
	}
}
