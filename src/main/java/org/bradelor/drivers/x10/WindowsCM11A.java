/*
 * Adapts the CM11A gateway to CM12Adaptor, synchronizing timer clearing and mapping stop to
 * deallocate.
 */
package org.bradelor.drivers.x10;

import com.jpeterson.x10.module.CM11A;

public class WindowsCM11A extends CM11A implements CM12Adaptor {
	public synchronized void clearTimerInitiators() {
		super.clearTimerInitiators();
	}

	public synchronized void stop() {
		super.deallocate();		
	}
}
