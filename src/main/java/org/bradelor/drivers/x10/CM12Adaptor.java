/*
 * Declares the gateway operations X10Adaptor calls on an X10 computer interface, so that it can
 * pick an OS-specific implementation when it is built and then use it through this one type.
 */
package org.bradelor.drivers.x10;

import com.jpeterson.x10.GatewayException;
import com.jpeterson.x10.GatewayStateError;
import com.jpeterson.x10.event.AddressListener;
import com.jpeterson.x10.event.FunctionListener;

public interface CM12Adaptor {
	public void setPortName(String portName);
	public void allocate() throws GatewayException, GatewayStateError;
	public boolean isRunning();
	public void transmit(com.jpeterson.x10.event.X10Event event);
	public void addAddressListener(AddressListener listener);
	public void addFunctionListener(FunctionListener listener);
	public void clearMacroInitiators();
	public void clearTimerInitiators();
	/**
	 * X10Adaptor.close calls this; WindowsCM11A maps it to deallocate.
	 */
	public void stop();
}
