/*
 * Puts functions on the power line and checks what the bundle hears: the addressed device takes
 * the new state and a device event is printed. A motion sensor's address also fires a motion event
 * with its instance id.
 */
package org.bradelor.drivers.x10;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jpeterson.x10.event.AddressEvent;
import com.jpeterson.x10.event.FunctionEvent;

public class X10EventProducerTest extends BundleTest {

	@BeforeClass
	public static void addDevices() {
		run("add " + X10Adaptor.class.getName() + " name=cm11 comport=/dev/ttyS0");
		run("add " + DEVICEID_LM12 + " name=hall housecode=B devcode=4");
		run("add " + DEVICEID_LM12 + " name=desk housecode=C devcode=4");
		run("add " + DEVICEID_MS13 + " name=porch housecode=C devcode=2 dawndusk.housecode=C dawndusk.devcode=3");
	}

	@Test
	public void receivingSetsTheStateAndFiresEvents() {
		run("on hall");
		assertEquals("device event: B4 Off\nsent B4 Off", run("send B4 3"));
		assertEquals("hall: off, level 0%", run("state hall"));
		assertEquals("device event: C2 On\nmotion event: device " + device("porch").getId() + "\nsent C2 On",
				run("send C2 2"));
		assertEquals("porch: on", run("state porch"));
	}

	@Test
	public void aFunctionOnAnotherHouseCodeIsNotForTheLastAddress() {
		run("on hall");
		run("on desk");
		s_gateway.transmit(new AddressEvent(this, 'B', 4));
		// The Off is on house code C, where nothing was addressed, so the B4 address does not
		// carry over and both hall and desk stay on.
		s_gateway.transmit(new FunctionEvent(this, 0, 'C', (byte) 3, 20));
		assertEquals("hall: on, level 100%", run("state hall"));
		assertEquals("desk: on, level 100%", run("state desk"));
	}
}
