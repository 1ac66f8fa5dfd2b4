/*
 * Builds the device-management form for X10 devices and stores the submitted address back onto the
 * device instance. The edit form shows the housecode and devcode selectors only when at least one
 * device in category X10Adaptor exists; otherwise it shows an error with a link for adding an
 * adaptor. The update step writes the housecode, devcode, DEVICE_CATEGORY and service.pid
 * properties that X10Driver reads when sending commands and matching services.
 */
package org.bradelor.drivers.x10;

import java.util.List;
import java.util.Map;

import org.bradelor.bundle.device.AbstractHelper;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.bundle.device.DeviceUpdateDetails;
import org.bradelor.device.model.BasicDeviceTypes;
import org.bradelor.utils.html.Anchor;
import org.bradelor.utils.html.Form;
import org.bradelor.utils.html.HRef;
import org.bradelor.utils.html.Input;

/**
 * This class will derive the device dependant html code that is used in the
 * web interface for device management and creation
 *
 */
public class X10DriverHTML extends AbstractHelper implements X10Constants {

	public void getHTMLEditForm(DeviceInstance device, Form form) {

		// Check to see if there are any X10 Adaptors
		getHTMLEditForm(device, form, true);
	}

	/**
	 * Passing false skips the adaptor check and the address selectors, leaving only the base form
	 * fields.
	 */
	protected void getHTMLEditForm(DeviceInstance device, Form form, boolean checkAdaptor) {
		if (checkAdaptor == true){
			String err = getMissingAdaptorError();
			if (err == null) {
				super.getHTMLEditForm(device, form);

				Input[] selects = X10Utils.getAddressSelect("", "housecode", "devcode", device, true);
				form.addInput("Device Address", selects);

			} else {
				// No X10 Adaptor is installed
				form.addInput("", new Object[] { err });
			}
		} else {
			super.getHTMLEditForm(device, form);
		}
	}

	/**
	 * Returns null when an adaptor exists, and callers treat null as permission to show the full
	 * form.
	 */
	protected String getMissingAdaptorError() {
		String err = null;
		DeviceManager mgr = DeviceManager.getInstance();
		List adaps = mgr.getDeviceInstanceByProperty("DEVICE_CATEGORY",	"X10Adaptor");
		if ((adaps == null) || (adaps.size() == 0)) {
			err = "<p class=\"errortext\">No X10 Adaptors installed.</p>"
					+ "<p class=\"errortext\">An adaptor must be created "
					+ "before X10 devices can be added.</p>";
			HRef ref = new HRef("/adddevice");
			// The link opens the add-device page with the device type and device id already filled
			// in for an X10 adaptor.
			ref.setQueryParam("dev.devtype", BasicDeviceTypes.TYPE_COMPUTER_ADAPTOR);
			ref.setQueryParam("dev.deviceid", X10Adaptor.class.getName());
			Anchor a = new Anchor(ref,	"Click here to add an X10 Adaptor now");
			err += "<p class=\"errortext\">" + a.toString() + "</p>";
		}
		return err;
	}

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.AbstractHelper#updateDeviceProperties(org.bradelor.bundle.device.DeviceInstance, java.util.Map)
	 */
	public DeviceUpdateDetails updateDeviceProperties(DeviceInstance device,
			Map parameterMap) {
		DeviceUpdateDetails retState = super.updateDeviceProperties(device, parameterMap);

		// X10 properties are applied only when the base update succeeded; otherwise the base
		// result is returned unchanged.
		if (retState.isOK()){

			String[] houseCodeStr = (String[]) parameterMap.get("housecode");
			String[] deviceCodeStr = (String[]) parameterMap.get("devcode");

			if ((houseCodeStr != null) && (deviceCodeStr != null)){
				try{
					device.setProperty("housecode", houseCodeStr[0]);
					device.setProperty("devcode", deviceCodeStr[0]);
					// Only the first submitted value of each field is used, and the address is
					// their concatenation, so housecode A with devcode 3 gives A3.
					device.setProperty("devaddress", houseCodeStr[0]+deviceCodeStr[0]);
					retState.setStatus(2);
				}catch (Exception e){
					retState.addMessage("Failed to update X10 device details");
					retState.setStatus(1);
				}
			}

			// These two properties are set even when the address fields were absent. The
			// service.pid value is what X10Driver.match compares against.
			device.setProperty("DEVICE_CATEGORY", "X10");
			device.setProperty("service.pid", "org.bradelor.X10Device");
		}

		return retState;

	}

	public String getSummaryHTML(DeviceInstance device) {
		// The device argument is ignored, and getStatusHTML returns the same summary.
		return X10Utils.getX10Summary();
	}

	/**
	 * This will return the X10 Summary in HTML
	 * @return The HTML for the summary
	 */

	public String getStatusHTML(DeviceInstance inst) {
		return X10Utils.getX10Summary();
	}
}
