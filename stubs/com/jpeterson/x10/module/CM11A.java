/*
 * Stand-in for the JPX10 library's CM11A gateway (the library is served by no registry), and
 * behind it for the serial X10 interface and the power line, which are devices: every running
 * gateway in this JVM is on one power line, and what one transmits the others receive.
 */
package com.jpeterson.x10.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.jpeterson.x10.GatewayException;
import com.jpeterson.x10.GatewayStateError;
import com.jpeterson.x10.event.AddressEvent;
import com.jpeterson.x10.event.AddressListener;
import com.jpeterson.x10.event.FunctionEvent;
import com.jpeterson.x10.event.FunctionListener;
import com.jpeterson.x10.event.X10Event;

/**
 * An X10 computer interface on a serial port.
 */
public class CM11A {

	/** The running gateways: together they are the power line */
	private static final List<CM11A> m_powerLine = new CopyOnWriteArrayList<CM11A>();

	private static final Log m_logger = LogFactory.getLog(CM11A.class);

	private String m_portName = null;

	private final List<AddressListener> m_addressListeners = new CopyOnWriteArrayList<AddressListener>();

	private final List<FunctionListener> m_functionListeners = new CopyOnWriteArrayList<FunctionListener>();

	public void setPortName(String portName) {
		m_portName = portName;
	}

	/**
	 * Opens the port and joins the power line.
	 * @throws GatewayException when no port name is set
	 */
	public void allocate() throws GatewayException {
		if (m_portName == null) {
			throw new GatewayException("No port name set");
		}
		if (!isRunning()) {
			m_powerLine.add(this);
		}
	}

	public boolean isRunning() {
		return m_powerLine.contains(this);
	}

	public void deallocate() {
		m_powerLine.remove(this);
	}

	/**
	 * Sends an event on the power line: every other running gateway receives it.
	 */
	public void transmit(X10Event event) {
		if (!isRunning()) {
			throw new GatewayStateError("Gateway on " + m_portName + " is not running");
		}
		m_logger.info(m_portName + " sends " + event);
		for (CM11A gateway : m_powerLine) {
			if (gateway != this) {
				gateway.receive(event);
			}
		}
	}

	private void receive(X10Event event) {
		if (event instanceof AddressEvent) {
			for (AddressListener listener : m_addressListeners) {
				listener.address((AddressEvent) event);
			}
			return;
		}
		FunctionEvent evt = (FunctionEvent) event;
		for (FunctionListener listener : m_functionListeners) {
			switch (evt.getFunction()) {
			case 0: listener.functionAllUnitsOff(evt); break;
			case 1: listener.functionAllLightsOn(evt); break;
			case 2: listener.functionOn(evt); break;
			case 3: listener.functionOff(evt); break;
			case 4: listener.functionDim(evt); break;
			case 5: listener.functionBright(evt); break;
			case 6: listener.functionAllLightsOff(evt); break;
			case 8: listener.functionHailRequest(evt); break;
			case 9: listener.functionHailAcknowledge(evt); break;
			case 10: listener.functionPresetDim1(evt); break;
			case 11: listener.functionPresetDim2(evt); break;
			case 13: listener.functionStatusOn(evt); break;
			case 14: listener.functionStatusOff(evt); break;
			case 15: listener.functionStatusRequest(evt); break;
			default: m_logger.warn(m_portName + " ignores " + evt);
			}
		}
	}

	public void addAddressListener(AddressListener listener) {
		m_addressListeners.add(listener);
	}

	public void addFunctionListener(FunctionListener listener) {
		m_functionListeners.add(listener);
	}

	/** The stand-in stores no macros: nothing to clear */
	public void clearMacroInitiators() {
	}

	/** The stand-in stores no timers: nothing to clear */
	public void clearTimerInitiators() {
	}
}
