package org.bradelor.drivers.x10;

import com.jpeterson.x10.event.AddressEvent;
import com.jpeterson.x10.event.FunctionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bradelor.utils.OSUtil;

/** 	 
 * Brings together the functionality to send and receive X10 commands
 * through an X10 computer interface such as a CM12U on a com port.
 * <p>
 * The JP X10 library is used to communicate with the X10 adaptor.
 * 
 */
public class X10Adaptor {

	/** The gateway to communicate with X10 adaptor */
	private CM12Adaptor m_adaptor;

	/** The com port this gateway is using  */
	private String m_comPort = null;

	/** Our log */
	private static final Log m_logger = LogFactory.getLog(X10Adaptor.class);

	/**
	 * Opens the gateway on the given port. Allocation failures are only logged, so the object is
	 * always built, even without working hardware. Use checkStatus to find out whether it is
	 * running.
	 */
	public X10Adaptor(String comPort) {
		super();
		m_comPort = comPort;

		// Pick the gateway implementation for the current OS
		if(OSUtil.checkOS("windows")) {
			m_adaptor = new WindowsCM11A();
		} else {
			m_adaptor = new LinuxCM11A();
		}

		// Configure the gateway with the correct port
		m_adaptor.setPortName(comPort);
		// Throwable is caught so that GatewayStateError, an Error, is logged as well.
		try {			 
			// Initialise the gateway
			m_adaptor.allocate();
		}catch (Throwable e) {
			m_logger.fatal("Failed to setup X10 gateway",e);
		} 

		if(!m_adaptor.isRunning()) {
			m_logger.fatal("Gateway found at " + comPort + " but not running");
		} 

		// Clear any macro and timer initiators stored in the gateway
		m_adaptor.clearMacroInitiators();
		// These calls also run after a failed allocation or when the gateway is not running.
		m_adaptor.clearTimerInitiators();

		// Start listening for X10 events in order to tranlate X10 events to 
		// BradeLor devices / events
		addStateListener(X10EventProducer.getInstance());		

	}

	public String getPortName() {
		return m_comPort;
	}

	public boolean checkStatus() {
		return m_adaptor.isRunning();
	}

	/**
	 * Send an X10 command. The additional dimamount parameter is used for dim or brighten commands.
	 * 
	 * @param housecode the X10 house code
	 * @param devicecode the X10 device code
	 * @param command the X10 command
	 * @param dimamount the amount for dim or brighten commands
	 */	
	public void transmit(char housecode, int devicecode, byte command, int dimamount) {
		// The address event must come first, because the function event acts on the unit that was
		// addressed last. dimamount is sent with every command, On and Off included.
		com.jpeterson.x10.event.X10Event[] evts = new com.jpeterson.x10.event.X10Event[2];
		evts[0] = new AddressEvent(this,housecode,devicecode);
		evts[1] = new FunctionEvent(this, dimamount,housecode,command,X10Constants.DEFAULT_MAX_VALUE);
		transmit(evts);
	}

	/**
	 * Transmit X10 events consisting of an address event followed by function event. 
	 * 
	 * @param events the address and function events to be sent to the device.
	 */
	private void transmit(com.jpeterson.x10.event.X10Event[] events) {
		for(int j=0; j<events.length; j++) {
			// Send each event in turn
			m_logger.debug("Transmitting: " + events[j]);
			try {
				m_adaptor.transmit(events[j]);
			} catch (Exception e) {
				m_logger.fatal("Failed to send X10 events",e);
				// A function event without its address event would act on the last address
				return;
			} 
		}
	}

	/**
	 * Add an event state listener on this X10 adaptor.
	 */
	public void addStateListener(X10EventProducer listener) {
		m_adaptor.addAddressListener(listener);
		m_adaptor.addFunctionListener(listener);
	}

	/**
	 * After close the gateway is null and any further call fails. closeAdaptor removes the
	 * instance from the cache before calling this.
	 */
	public void close() {
		m_adaptor.stop();
		m_adaptor = null;
	}

}
