/*
 * Checks the bundle's start and stop. An adaptor device placed in the device manager before start
 * must be opened on its com port, and the device types, HTML services and scanner must be
 * registered. A stop must close the gateways, so that power line traffic sent meanwhile is lost,
 * and the next start must open fresh gateways.
 */
package org.bradelor.drivers.x10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jpeterson.x10.event.AddressEvent;
import com.jpeterson.x10.event.FunctionEvent;

public class X10ActivatorTest extends BundleTest {
	@BeforeClass
	public static void startBundle() throws Exception {
		// An adaptor the device manager knows before the bundle starts
		DeviceInstance adaptor = new DeviceInstance("known", X10Adaptor.class.getName());
		adaptor.setProperty("DEVICE_CATEGORY", X10_ADAP_DEV_CATEGORY);
		adaptor.setProperty("comport", "/dev/ttyS1");
		DeviceManager.getInstance().addDevice(adaptor);
		BundleTest.startBundle();
	}

	@Test
	public void startRegistersTheDriversAndOpensTheKnownAdaptor() throws Exception {
		String types = run("types");
		for (String id : new String[] { X10Adaptor.class.getName(), DEVICEID_LM12, DEVICEID_AM12, DEVICEID_PR7211,
				DEVICEID_LM15, DEVICEID_MS13 }) {
			assertTrue(types, types.contains(id));
		}
		for (Class<?> service : new Class<?>[] { X10AdaptorDriverHTML.class, X10DriverHTML.class,
				X10MotionSensorDriverHTML.class, X10Scanner.class }) {
			assertNotNull(service.getName(), s_context.getServiceReference(service.getName()));
		}
		// A device without a com port is given the gateway opened at start
		X10Adaptor gateway = X10AdaptorDriver.getAdaptorForDevice(new DeviceInstance("lamp", DEVICEID_LM12));
		assertEquals("/dev/ttyS1", gateway.getPortName());
		assertTrue(gateway.checkStatus());
	}

	@Test
	public void stopClosesTheAdaptorsAndStartOpensThemAgain() throws Exception {
		run("add " + DEVICEID_LM12 + " name=hall housecode=B devcode=4");
		run("on hall");
		X10Adaptor gateway = X10AdaptorDriver.getAdaptorForDevice(device("hall"));
		s_console.stop();
		try {
			// A closed gateway no longer hears the power line
			s_gateway.transmit(new AddressEvent(this, 'B', 4));
			s_gateway.transmit(new FunctionEvent(this, 0, 'B', (byte) 3, 20));
		} finally {
			// Restarting in finally keeps the framework running for the rest of the class and for
			// stopBundle, even when a transmit fails.
			s_context = s_console.start();
		}
		assertEquals("hall: on, level 100%", run("state hall"));
		X10Adaptor reopened = X10AdaptorDriver.getAdaptorForDevice(device("hall"));
		assertNotSame(gateway, reopened);
		assertTrue(reopened.checkStatus());
	}
}
