/*
 * Drives the adaptor's form and add through the console. An adaptor needs a com port, and only one
 * may be added. Gateways are kept one per com port and are shared by devices that name no port.
 */
package org.bradelor.drivers.x10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bradelor.bundle.device.DeviceInstance;
import org.junit.Test;

public class X10AdaptorDriverHTMLTest extends BundleTest {
	private static final String ADD_ADAPTOR = "add " + X10Adaptor.class.getName() + " name=cm11";

	/**
	 * Builds an adaptor device, left out of the device manager, whose id and com port are the same
	 * string, so it can be used to ask for the gateway of that port.
	 */
	private static DeviceInstance onPort(String comPort) {
		DeviceInstance inst = new DeviceInstance(comPort, X10Adaptor.class.getName());
		inst.setProperty("comport", comPort);
		return inst;
	}

	@Test
	public void addingTheAdaptorOpensOneGatewayOnItsComPort() {
		assertTrue(run("form " + X10Adaptor.class.getName()).contains("name=\"comport\""));
		// Without a com port the add fails, and the console prints the message and then "not
		// added"; with one, the device gets the first instance id, dev1.
		assertEquals("The device needs a com port\nnot added", run(ADD_ADAPTOR));
		assertEquals("added cm11 (dev1)", run(ADD_ADAPTOR + " comport=/dev/ttyS0"));
		assertEquals(X10_ADAP_DEV_CATEGORY, device("cm11").getProperty("DEVICE_CATEGORY"));
		assertTrue(run("form " + X10Adaptor.class.getName()).contains("An X10 adaptor is already registered"));

		// Devices without a com port are given its gateway, open on its com port
		X10Adaptor gateway = X10AdaptorDriver.getAdaptorForDevice(new DeviceInstance("lamp", DEVICEID_LM12));
		assertEquals("/dev/ttyS0", gateway.getPortName());
		assertTrue(gateway.checkStatus());

		run("add " + DEVICEID_LM12 + " name=hall housecode=B devcode=4");
		assertTrue(run("summary " + X10Adaptor.class.getName()).contains("<tr class=\"odd\"><td>hall</td><td>B4</td></tr>"));

		// One gateway a com port
		assertSame(gateway, X10AdaptorDriver.getAdaptorForDevice(onPort("/dev/ttyS0")));
		assertNotSame(gateway, X10AdaptorDriver.getAdaptorForDevice(onPort("/dev/ttyS2")));
	}
}
