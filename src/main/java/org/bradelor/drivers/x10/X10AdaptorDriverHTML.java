package org.bradelor.drivers.x10;

import java.util.List;
import java.util.Map;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.bundle.device.DeviceUpdateDetails;
import org.bradelor.drivers.comm.CommPortDriverHTML;
import org.bradelor.utils.html.Form;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class X10AdaptorDriverHTML extends CommPortDriverHTML implements X10Constants {

	public void getHTMLEditForm(DeviceInstance device, Form form) {
		// Check whether an adaptor is already registered only if the current device form getting created 
		// is a new device. 
		// We do this check here because this is the last method which provides
		// us with the last change to deny creation of the X10Adaptor, otherwise
		// this device will get created.

		DeviceManager mgr = DeviceManager.getInstance();
		List adaps = mgr.getDeviceInstancesByType(X10Adaptor.class.getName());

		// A null or empty name means a new device is being created. The one-adaptor limit is
		// enforced only in that case.
		if(device == null || device.getName() == null || device.getName().equalsIgnoreCase("") ) {
			// The form is refused only when exactly one adaptor exists. With none, or with more
			// than one, the normal form is built.
			if(adaps == null || adaps.size() != 1) {
				super.getHTMLEditForm(device,form);
			} else {
				form.addInput("",new Object[] { "<p class=\"errortext\">An X10 adaptor is already registered with BradeLor. Only one X10 adaptor can be resgistered with BradeLor.</p>"});

			}
		} else {
			super.getHTMLEditForm(device,form);
		}
	}

	/* (non-Javadoc)
	 * @see org.bradelor.drivers.comm.CommPortDriverHTML#updateDeviceProperties(org.bradelor.bundle.device.DeviceInstance, java.util.Map)
	 */
	public DeviceUpdateDetails updateDeviceProperties(DeviceInstance device, Map parameterMap) {
			// The old port is read before the superclass applies the new properties, so that a
			// change of port can be detected afterwards.
			String oldComport = (device != null) ? device.getProperty("comport") : null;
			DeviceUpdateDetails dud = super.updateDeviceProperties(device, parameterMap);
			if(device != null) {
				// Close the gateway on the com port this adaptor has moved from
				if(oldComport != null && !oldComport.equals(device.getProperty("comport"))) {
					// Stops the gateway on the old port, so the cache no longer returns it and the
					// lookup below opens the new port.
					X10AdaptorDriver.closeAdaptor(oldComport);
				}
				X10Adaptor adap = X10AdaptorDriver.getAdaptorForDevice(device);
				// When a comport is set, null here means creating the gateway threw. One more
				// attempt is made, and the result is stored through the registered driver service.
				if(adap == null) {
					String comport = device.getProperty("comport");
					if(comport != null) {						
						BundleContext context = X10Activator.getContext();												
						ServiceReference ref = context.getServiceReference(X10AdaptorDriver.class.getName());
						if(ref != null) {
							X10AdaptorDriver driver = (X10AdaptorDriver) context.getService(ref);
							X10Adaptor adaptor = new X10Adaptor(comport);
							driver.addAdaptor(adaptor);
						}
					}
				}
				// Add property to correctly categorize this driver
				device.setProperty("DEVICE_CATEGORY", X10Constants.X10_ADAP_DEV_CATEGORY);
			}
			return dud;
	}

	public String getSummaryHTML(DeviceInstance inst) {
		return X10Utils.getX10Summary();
	}

	public String getStatusHTML(DeviceInstance inst) {
		return X10Utils.getX10Summary();
	}

}
