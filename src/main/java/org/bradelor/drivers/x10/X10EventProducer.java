package org.bradelor.drivers.x10;

import com.jpeterson.x10.event.AddressEvent;
import com.jpeterson.x10.event.AddressListener;
import com.jpeterson.x10.event.FunctionEvent;
import com.jpeterson.x10.event.FunctionListener;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bradelor.bundle.device.DeviceEventProducer;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.bundle.device.BradeLorDriver;
import org.bradelor.device.event.DeviceEvent;
import org.bradelor.device.event.MotionEvent;
import org.bradelor.device.event.MotionEventProducer;
import org.bradelor.driverinterfaces.MotionDetectorDriver;
import org.bradelor.statemanager.StateManager;

/**
 * Event producer for X10 devices
 * 
 * @see DeviceEventProducer
 */
public class X10EventProducer extends DeviceEventProducer implements
		AddressListener, FunctionListener {
	private static final Log m_logger = LogFactory
			.getLog(X10EventProducer.class);

	/**
	 * Most recent address event; a function event only reaches a device when its house code
	 * matches this one. It is overwritten by each new address and never cleared, so a later
	 * function on the same house code reuses the last device code.
	 */
	private AddressEvent m_addrEvt = null;

	private static X10EventProducer m_instance = null;

	private X10EventProducer() {

	}

	/**
	 * Lazily created singleton; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized X10EventProducer getInstance() {
		if (m_instance == null) {
			m_instance = new X10EventProducer();
		}
		return m_instance;
	}

	/**
	 * Called when an address event is received
	 * 
	 * @param addrEvt
	 *            The event
	 */
	public void address(AddressEvent addrEvt) {
		m_logger.debug("Received address event: " + addrEvt);

		// Only the latest address is kept, so an address followed by another address before a
		// function applies the function to the second only.
		m_addrEvt = addrEvt;
	}

	/**
	 * Called when an all lights off function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionAllLightsOff(FunctionEvent evt) {
		m_logger.debug("Received all lights off.");
		// All-lights and all-units events are fired without address matching and without any state
		// update for the affected instances.
		X10Event xevt = new X10Event(evt.getFunction());
		DeviceEvent de = new DeviceEvent(xevt);
        
		fireEvent(de);
	}

	/**
	 * Called when an all lights on function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionAllLightsOn(FunctionEvent evt) {
		m_logger.debug("Received X10 all lights on.");
		X10Event xevt = new X10Event(evt.getFunction());
		DeviceEvent de = new DeviceEvent(xevt);
       
		fireEvent(de);
	}

	/**
	 * Called when an all units off function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionAllUnitsOff(FunctionEvent evt) {
		m_logger.debug("Received X10 all units off");
		X10Event xevt = new X10Event(evt.getFunction());
		DeviceEvent de = new DeviceEvent(xevt);
        
		fireEvent(de);
	}

	/**
	 * Called when an bright function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionBright(FunctionEvent evt) {
		m_logger.debug("Received brighten event: " + evt);
		// State codes passed on are 1 on, 2 off, 3 dim, 4 bright; setAddressState branches on
		// these values.
		checkForMatch(evt, 4);
	}

	/**
	 * Called when an dim function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionDim(FunctionEvent evt) {
		m_logger.debug("Received dim event: " + evt);
		checkForMatch(evt, 3);
	}

	/**
	 * Called when an hail ack function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionHailAcknowledge(FunctionEvent evt) {
		// Hail, preset dim and status functions are only logged; no event is fired and no state
		// changes.
		m_logger.debug("Received hail ack: " + evt);
	}

	/**
	 * Called when an hail request function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionHailRequest(FunctionEvent evt) {
		m_logger.debug("Received hail request: " + evt);
	}

	/**
	 * Called when an off function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionOff(FunctionEvent evt) {
		m_logger.debug("Received function event: " + evt);
		checkForMatch(evt, 2);
	}

	/**
	 * Called when an on function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionOn(FunctionEvent evt) {
		m_logger.debug("Received function event: " + evt);
		checkForMatch(evt, 1);
	}

	/**
	 * Called when an preset dim 1 function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionPresetDim1(FunctionEvent evt) {
		m_logger.debug("Received preset dim1: " + evt);
	}

	/**
	 * Called when an preset dim 2 function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionPresetDim2(FunctionEvent evt) {
		m_logger.debug("Received preset dim2: " + evt);
	}

	/**
	 * Called when an status off function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionStatusOff(FunctionEvent evt) {
		m_logger.debug("Received status off: " + evt);
	}

	/**
	 * Called when an status on function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionStatusOn(FunctionEvent evt) {
		m_logger.debug("Received status on: " + evt);
	}

	/**
	 * Called when a status request function event is received
	 * 
	 * @param evt -
	 *            The event
	 */
	public void functionStatusRequest(FunctionEvent evt) {
		m_logger.debug("Received status request: " + evt);
	}

	/**
	 * Called when event received, this is match to an address received already?
	 * If matched the event will be fired.
	 * 
	 * @param evt
	 *            Received Event
	 * @param eventCode
	 *            The event code
	 */
	private void checkForMatch(FunctionEvent evt, int eventCode) {
		char hc = evt.getHouseCode();
		// A function that arrives before any address event is dropped.
		if (m_addrEvt != null) {
			char ahc = m_addrEvt.getHouseCode();
			// House code comes from the function event and device code from the stored address, so
			// both must agree on house code.
			if (hc == ahc) {
				// we have a match
				X10Event xevt = new X10Event(hc, m_addrEvt.getDeviceCode(), evt
						.getFunction());
				DeviceEvent de = new DeviceEvent(xevt);
                
				// The event is fired before instance states are updated, so listeners may still
				// see the previous state.
				fireEvent(de);
                
				// need to set the corrct state
				setAddressState(xevt.getEventDeviceAddress(), eventCode);
			}
		}
	}

	/**
	 * Set the state, notify any listeners as having devices on a particular
	 * address just turned on
	 * 
	 * @param addr -
	 *            The device address
	 * @param state -
	 *            The new state
	 */
	private void setAddressState(String addr, int state) {
		// Looks up instances whose "devaddress" property equals the event address, i.e. house code
		// followed by device code.
		List insts = getDeviceInstancesFromAddress(addr);

		StateManager smgr = StateManager.getInstance();
		DeviceManager mgr = DeviceManager.getInstance();
		MotionEventProducer mep = MotionEventProducer.getInstance();

		// No matching instances means no state change and no motion event.
		if (insts != null) {
			Iterator iter = insts.iterator();
			while (iter.hasNext()) {
				DeviceInstance inst = (DeviceInstance) iter.next();
				String devId = inst.getDeviceId();
				BradeLorDriver drv = mgr.getDeviceDriver(devId);
				// check is a motion sensor? Fire this event too?
				if (MotionDetectorDriver.class.isAssignableFrom(drv.getClass())
						&& state == 1) {
					// Motion events go out only for code 1 (on) and only for instances whose
					// driver is a MotionDetectorDriver.
					MotionEvent me = new MotionEvent(inst.getId());
					DeviceEvent de = new DeviceEvent(me);
                    
					// fire a motion event
					mep.fireEvent(de);
				}
				// On is stored with DEFAULT_MAX_VALUE, off with 0, and dim, bright and other codes
				// with no value.
				if (state == 1) {
					// set at the daemon level to come back to off
					smgr.setState(inst.getId(), state, X10Constants.DEFAULT_MAX_VALUE, true);
				} else if (state == 2) {
					// turn off now!
					smgr.setState(inst.getId(), state, 0, true);
				} else {
					// everything else is perm
					smgr.setState(inst.getId(), state, true);
				}
			}
		}
	}

	/**
	 * Get a list of all devices assoicated with an address
	 * 
	 * @param addr -
	 *            The address to search for
	 * @return List<DeviceInstance> The matched instances
	 */
	private List getDeviceInstancesFromAddress(String addr) {
		// need to find all devices associated with
		// this address
		DeviceManager mgr = DeviceManager.getInstance();

		// Property key must match the one written by X10MotionSensorDriverHTML.
		return mgr.getDeviceInstanceByProperty("devaddress", addr);
	}
}
