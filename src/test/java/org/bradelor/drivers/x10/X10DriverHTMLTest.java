/*
 * Checks the forms and adds of the lamp and motion sensor types. The lamp form links to adding an
 * adaptor until one exists, and then it offers house and unit code selects. An add stores the
 * codes, the joined address, the category and the service pid.
 */
package org.bradelor.drivers.x10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bradelor.bundle.device.DeviceInstance;
import org.junit.Test;

public class X10DriverHTMLTest extends BundleTest {

	@Test
	public void addingALampNeedsAnAdaptorAndSetsItsAddress() {
		String form = run("form " + DEVICEID_LM12);
		assertTrue(form, form.contains("No X10 Adaptors installed"));
		assertTrue(form, form.contains("<a href=\"/adddevice?dev.devtype=computeradaptor&dev.deviceid=" + X10Adaptor.class.getName()));

		run("add " + X10Adaptor.class.getName() + " name=cm11 comport=/dev/ttyS0");
		form = run("form " + DEVICEID_LM12);
		assertTrue(form, form.contains("<select name=\"housecode\">") && form.contains("<select name=\"devcode\">"));
		// The unit code select must end at 16, the last X10 unit code.
		assertTrue(form, form.contains("<option>15</option><option>16</option></select>"));
		// A valid address does not make up for a missing name: the add is refused with the name
		// message.
		assertEquals("The device needs a name\nnot added", run("add " + DEVICEID_LM12 + " housecode=B devcode=5"));
		run("add " + DEVICEID_LM12 + " name=hall housecode=B devcode=4");
		DeviceInstance hall = device("hall");
		assertEquals("B", hall.getProperty("housecode"));
		assertEquals("4", hall.getProperty("devcode"));
		assertEquals("B4", hall.getProperty("devaddress"));
		assertEquals(X10_DEV_CATEGORY, hall.getProperty("DEVICE_CATEGORY"));
		assertEquals(DEVICE_SERVICE_PID, hall.getProperty("service.pid"));
	}

	@Test
	public void addingAMotionSensorSetsBothAddresses() {
		String form = run("form " + DEVICEID_MS13);
		assertTrue(form, form.contains("<select name=\"housecode\">") && form.contains("<select name=\"dawndusk.devcode\">"));
		// The dawn/dusk form fields carry the dawndusk. prefix, but they are stored as
		// dd.housecode and dd.devcode; the main codes are joined into devaddress as C2.
		run("add " + DEVICEID_MS13 + " name=porch housecode=C devcode=2 dawndusk.housecode=C dawndusk.devcode=3");
		DeviceInstance porch = device("porch");
		assertEquals("C2", porch.getProperty("devaddress"));
		assertEquals("C", porch.getProperty("dd.housecode"));
		assertEquals("3", porch.getProperty("dd.devcode"));
		assertEquals(DEVICE_SERVICE_PID, porch.getProperty("service.pid"));
	}
}
