package org.bradelor.drivers.x10;

import com.jpeterson.x10.module.CM11A;

/**
 * The X10 gateway on every OS but Windows: a CM11A on a serial port, stopped by deallocating it.
 */
public class LinuxCM11A extends CM11A implements CM12Adaptor {
	public synchronized void stop() {
		super.deallocate();
	}
}
