/*
 * Starts and stops the X10 bundle. On start it registers the device, adaptor and motion-sensor
 * drivers and their HTML helpers as OSGi services, then opens a gateway for each configured
 * adaptor device before registering the scanner. On stop it closes the gateway on each adaptor
 * device's com port. The context is kept in a static field so that classes such as
 * X10AdaptorDriverHTML can look up services.
 */
package org.bradelor.drivers.x10;

import java.util.Iterator;
import java.util.List;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.bundle.device.BradeLorDriver;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.device.Driver;

/**
 * The activator class controls the plug-in life cycle
 */
public class X10Activator implements BundleActivator {

	public static final String X10_PID = "org.bradelor.drivers.x10";	
	public static final String PROP_RESTORE_SET = "restore.set";

	// The bundle context
	private static BundleContext m_context = null;

	/**
	 * The constructor
	 */
	public X10Activator() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// This writes the static field, so getContext returns the context from the latest start.
		// Stop does not clear it.
		this.m_context = context;
		X10Driver x10 = new X10Driver();
		String[] x10Interfaces = new String[3];
		x10Interfaces[0] = X10Driver.class.getName();
		x10Interfaces[1] = BradeLorDriver.class.getName();
		x10Interfaces[2] = Driver.class.getName();
		// The driver is registered under three interface names, so a lookup by its own class, by
		// BradeLorDriver or by the OSGi Driver type finds the same instance.
		context.registerService(x10Interfaces, x10, null);

		X10AdaptorDriver adap = new X10AdaptorDriver();
		String[] x10AdaptorInterfaces = new String[3];
		x10AdaptorInterfaces[0] = X10AdaptorDriver.class.getName();
		x10AdaptorInterfaces[1] = BradeLorDriver.class.getName();
		x10AdaptorInterfaces[2] = Driver.class.getName();		
		context.registerService(x10AdaptorInterfaces, adap, null);

		X10AdaptorDriverHTML adaptorHtml = new X10AdaptorDriverHTML();
		context.registerService(X10AdaptorDriverHTML.class.getName(), adaptorHtml, null);

		X10DriverHTML driverHtml = new X10DriverHTML();
		context.registerService(X10DriverHTML.class.getName(), driverHtml, null);

		X10MotionSensorDriver motionSensorDriver = new X10MotionSensorDriver();
		context.registerService(new String[] { X10MotionSensorDriver.class.getName(), BradeLorDriver.class.getName(), Driver.class.getName() }, motionSensorDriver, null);
		
		X10MotionSensorDriverHTML motionSensorHtml = new X10MotionSensorDriverHTML();
		context.registerService(X10MotionSensorDriverHTML.class.getName(), motionSensorHtml, null);
		

		// Find all configured X10Adaptors
		DeviceManager mgr = DeviceManager.getInstance();						
		// Returns null or a list of DeviceInstance entries. X10AdaptorDriverHTML gives a saved
		// adaptor this category.
		List adaps = mgr.getDeviceInstanceByProperty("DEVICE_CATEGORY", X10Constants.X10_ADAP_DEV_CATEGORY);

		// Configure each X10Adaptor
		if (adaps != null) {
			for(Iterator iter = adaps.iterator(); iter.hasNext();) {
				DeviceInstance inst = (DeviceInstance) iter.next();
				// Called only for its side effect of opening and caching the gateway for the
				// device's com port. The returned adaptor is discarded.
				X10AdaptorDriver.getAdaptorForDevice(inst);
			}
		}
		context.registerService(X10Scanner.class.getName(), new X10Scanner(), null);		
	}

	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		DeviceManager mgr = DeviceManager.getInstance();
		
		List adaps = mgr.getDeviceInstanceByProperty("DEVICE_CATEGORY", X10Constants.X10_ADAP_DEV_CATEGORY);

		// Close each X10Adaptor
		if (adaps != null) {
			for(Iterator iter = adaps.iterator(); iter.hasNext();) {
				DeviceInstance inst = (DeviceInstance) iter.next();
				// A port with no open gateway is ignored. Removing the gateway from the cache lets
				// a later start open it again.
				X10AdaptorDriver.closeAdaptor(inst.getProperty("comport"));
			}
		}
	}

	/**
	 * Returns the bundle context
	 */
	public static BundleContext getContext() {
		return m_context;
	}

}
