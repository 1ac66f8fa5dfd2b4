package org.bradelor.drivers.x10;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.BradeLorDriver;
import org.bradelor.device.model.BasicDeviceTypes;
import org.bradelor.device.model.DeviceInfo;
import org.bradelor.device.model.DeviceType;
import org.bradelor.drivers.comm.CommPortDriver;

/**
 * Represents an X10 Adaptor Driver responsible for registration and lifecycle management
 * of X10 adaptor devices, associated with it and also X10 event generation from those X10 devices.
 * <p>
 * <i>Limitations:</i>
 * <ol>
 * <li> Currently only one X10 Adaptor is allowed per BradeLor install because of software limitation.
 * </ol>
 *
 */
public class X10AdaptorDriver extends CommPortDriver implements X10Constants, BradeLorDriver {

	/** Logger */
	public static final Log m_logger = LogFactory.getLog(X10AdaptorDriver.class);

	/** A map of com ports to X10Adaptor instances */
	private static Map m_instances = new HashMap();

	/**
	 * Returns the single instance of the corresponding X10Adaptor for the specified device.
	 * @param device A DeviceInstance object, whose adaptor instance is required.
	 * @return An instance of X10Adaptor to communicate with the adaptor.
	 */
	public static X10Adaptor getAdaptorForDevice(DeviceInstance device)   {
		// Returns the cached gateway for the device's com port, creating it on first use. With no
		// comport it returns any cached gateway, or null when there is none. It also returns null
		// when creation throws.
		X10Adaptor gwy = null;
		String comPort = device.getProperty("comport");

		// Find the X10 gateway for this device. We might have many X10 
		// devices, but only one gateway, so only the first device
		// to be initialised will actually instantiate and configure
		// the gateway.
		try {
			if(comPort != null) {
				gwy = (X10Adaptor)m_instances.get(comPort);
				// Create the adaptor if not found
				if(gwy == null) {
					gwy = new X10Adaptor(comPort);
					// Cached only after the constructor returns, so a throwing constructor leaves
					// no entry and the next call tries again.
					m_instances.put(comPort,gwy);
				}
			} else {
				// Use the first of the existing adaptors
				if(m_instances.size() > 0) {
					// HashMap order is unspecified, so when several ports are cached, which
					// gateway comes back is not defined.
					gwy = (X10Adaptor) m_instances.values().iterator().next();
				}
			}
		} catch (Exception e) {
			m_logger.fatal("Failed to communicate with X10 adaptor",e);
		}
		return gwy;
	}

	/**
	 * Closes the adaptor on the specified com port, if one is open, and forgets it, so that
	 * the next device to ask for it opens it again.
	 * @param comPort The com port of the adaptor to close
	 */
	public static void closeAdaptor(String comPort) {
		// Removed before closing so that no caller can fetch a gateway that has already been
		// stopped. An unknown port does nothing.
		X10Adaptor gwy = (X10Adaptor)m_instances.remove(comPort);
		if(gwy != null) {
			gwy.close();
		}
	}

	/**
	 * This is a support method for classes which need to register X10Adaptor
	 * with this driver class. For example, X10AdaptorDriverHTML class once creates an adaptor
	 * and later need to keep a reference in this class. In that case, it should call
	 * this method.
     *
     * @param adap The adaptor to add to this driver
	 */
	public void addAdaptor(X10Adaptor adap) {
		 // Any entry already stored under the same port is replaced without being closed.
		 m_instances.put(adap.getPortName(),adap);
	}

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#canTest()
	 */
	public boolean canTest() {
		// TODO: Implement this feature
		return false;
	}

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#doTest(org.bradelor.bundle.device.DeviceInstance)
	 */
	public String doTest(DeviceInstance inst) {
		// TODO: Implement this feature
		return null;
	}

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#removeDevice(org.bradelor.bundle.device.DeviceInstance)
	 */
	public void removeDevice(DeviceInstance inst) {
	}

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#getDeviceInfo()
	 */
	public DeviceInfo[] getDeviceInfo() {
		return X10_ADAP_DEVICE_ARR;
	}

	public static final DeviceInfo X10_ADAPTOR_INFO = new DeviceInfo();

	/**
	 * Field initialisers run in textual order, so this array holds the same object that the static
	 * block below fills in.
	 */
	public static final DeviceInfo[] X10_ADAP_DEVICE_ARR = new DeviceInfo[] {
			X10_ADAPTOR_INFO
	};

	/* (non-Javadoc)
	 * @see org.bradelor.bundle.device.BradeLorDriver#getDeviceType()
	 */
	public DeviceType[] getDeviceType() {
		return null;
	}

	static {
		// Initialise the adaptor info
		X10_ADAPTOR_INFO.setId(X10Adaptor.class.getName());
		X10_ADAPTOR_INFO.setName("X10 Adaptor");
		X10_ADAPTOR_INFO.setDescription("An X10 computer interface e.g. CM12U");
		X10_ADAPTOR_INFO.setDriverName(X10AdaptorDriver.class.getName());
		X10_ADAPTOR_INFO.setHelperName(X10AdaptorDriverHTML.class.getName());
		X10_ADAPTOR_INFO.setIconURL("");
		X10_ADAPTOR_INFO.setManual(true);

        X10_ADAPTOR_INFO.addType(BasicDeviceTypes.TYPE_COMPUTER_ADAPTOR);
	}
	
}
