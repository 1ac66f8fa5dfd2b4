/*
 * Drives a lamp (hall, B4) and an appliance module (kettle, B7) through the console and the
 * driver. It checks the states printed and, through the other gateway's record, the address and
 * function pairs sent on the power line.
 */
package org.bradelor.drivers.x10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceReference;

public class X10DriverTest extends BundleTest {
	private static X10Driver s_driver;

	@BeforeClass
	public static void addLamps() {
		run("add " + X10Adaptor.class.getName() + " name=cm11 comport=/dev/ttyS0");
		run("add " + DEVICEID_LM12 + " name=hall housecode=B devcode=4");
		run("add " + DEVICEID_AM12 + " name=kettle housecode=B devcode=7");
		// The driver is looked up by the lamp type's id, and the same object is used for the
		// kettle as well, where canDim tells the two apart.
		s_driver = (X10Driver) DeviceManager.getInstance().getDeviceDriver(DEVICEID_LM12);
	}

	@Before
	public void switchOn() {
		run("on hall");
		run("off kettle");
		s_line.clear();
	}

	@Test
	public void switchingAndDimmingSendsOnThePowerLineAndKeepsTheState() {
		assertEquals("hall: dim, level 90%", run("dim hall"));
		assertEquals("hall: dim, level 40%", run("level hall 40"));
		assertEquals("hall: dim, level 50%", run("brighten hall"));
		assertEquals("hall: off, level 0%", run("off hall"));
		assertEquals("hall: on, level 100%", run("on hall"));
		s_driver.checkStatus(device("hall"));
		// Each dim is 5%: 100 to 90 is 2 dims, 90 to 40 is 10 and 40 to 50 is 2. On and off carry
		// 0 dims, and checkStatus sends a status request.
		assertEquals(Arrays.asList("address B4", "functionDim 2", "address B4", "functionDim 10", "address B4",
				"functionBright 2", "address B4", "functionOff 0", "address B4", "functionOn 0", "address B4",
				"functionStatusRequest 0"), s_line);
		assertTrue(s_driver.canDim(device("hall")));
		assertFalse(s_driver.canDim(device("kettle")));
	}

	@Test
	public void dimmingAndBrighteningStopAtTheEnds() {
		run("level hall 5");
		s_line.clear();
		// Dimming below the minimum turns the lamp off
		assertEquals("hall: off, level 0%", run("dim hall"));
		// A level set on a lamp that is off turns it on first
		assertEquals("hall: dim, level 95%", run("level hall 95"));
		// Brightening to the top turns it on
		assertEquals("hall: on, level 100%", run("brighten hall"));
		// From off, level 95 is reached by an On and then 1 dim down from full; brightening from
		// 95 sends On, not Bright.
		assertEquals(Arrays.asList("address B4", "functionOff 0", "address B4", "functionOn 50", "address B4",
				"functionDim 1", "address B4", "functionOn 0"), s_line);
	}

	@Test
	public void aLampWithNoStateYetIsTakenToBeOff() {
		// Lamps that the device manager does not hold, so that no scan restores them
		s_driver.dim(lamp("desk", "5"));
		s_driver.brighten(lamp("porch", "6"));
		// With no state held, dim behaves as on an off lamp and sends Off, while brighten sends
		// On.
		assertEquals(Arrays.asList("address B5", "functionOff 0", "address B6", "functionOn 0"), s_line);
	}

	@Test
	public void scanRestoresTheLampsWhenRestoreIsSet() {
		run("level hall 40");
		s_line.clear();
		run("scan");
		assertEquals(Collections.emptyList(), s_line);

		// The setting is a system property, so it is cleared in finally to keep later tests in
		// this JVM from restoring.
		System.setProperty("org.bradelor.drivers.x10.restore.set", "on");
		try {
			run("scan");
		} finally {
			System.clearProperty("org.bradelor.drivers.x10.restore.set");
		}
		// Restoring hall to 40% sends On and then 12 dims, which is 60% at 5% each; the kettle is
		// only sent Off.
		assertEquals(Arrays.asList("address B4", "functionOn 0", "address B4", "functionDim 12", "address B7",
				"functionOff 0"), s_line);
		assertEquals("hall: dim, level 40%", run("state hall"));
	}

	@Test
	public void matchesX10DeviceServicesOnly() throws Exception {
		assertEquals(MATCH_DEVICE, s_driver.match(deviceService(DEVICE_SERVICE_PID)));
		assertEquals(0, s_driver.match(deviceService("org.bradelor.OtherDevice")));
	}

	private static DeviceInstance lamp(String id, String devCode) {
		DeviceInstance inst = new DeviceInstance(id, DEVICEID_LM12);
		inst.setProperty(PARAM_HOUSECODE, "B");
		inst.setProperty(PARAM_DEVICECODE, devCode);
		return inst;
	}

	private static ServiceReference deviceService(String pid) {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("service.pid", pid);
		return s_context.registerService(Object.class.getName(), new Object(), props).getReference();
	}
}
