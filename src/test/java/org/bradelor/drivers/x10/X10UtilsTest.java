/*
 * Checks two helpers of X10Utils: naming function codes given as text, and building the house and
 * unit code selects of a device's address.
 */
package org.bradelor.drivers.x10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.utils.html.Input;
import org.junit.Test;

public class X10UtilsTest {

	@Test
	public void commandTextNamesKnownCommandsOnly() {
		assertEquals("On", X10Utils.getCommandText("2"));
		assertEquals("All Units Off", X10Utils.getCommandText("0"));
		// Codes without a name, and null, give Unknown rather than failing.
		assertEquals("Unknown", X10Utils.getCommandText("15"));
		assertEquals("Unknown", X10Utils.getCommandText(null));
	}

	@Test
	public void addressSelectShowsTheDevicesAddress() {
		DeviceInstance inst = new DeviceInstance("porch", X10Constants.DEVICEID_MS13);
		inst.setProperty("dd.housecode", "C");
		inst.setProperty("dd.devcode", "3");
		// The prefix names the selects, and the two keys pick the device properties shown as
		// selected; false is expected to render both selects disabled.
		Input[] selects = X10Utils.getAddressSelect("dawndusk.", "dd.housecode", "dd.devcode", inst, false);
		assertTrue(selects[0].toString(), selects[0].toString().startsWith("<select name=\"dawndusk.housecode\" disabled>"));
		assertTrue(selects[0].toString(), selects[0].toString().contains("<option selected>C</option>"));
		assertTrue(selects[1].toString(), selects[1].toString().startsWith("<select name=\"dawndusk.devcode\" disabled>"));
		assertTrue(selects[1].toString(), selects[1].toString().contains("<option selected>3</option>"));
	}
}
