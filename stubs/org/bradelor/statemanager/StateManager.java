/*
 * Stand-in for the BradeLor platform's StateManager (the platform is its maker's and can't be had).
 */
package org.bradelor.statemanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the state of each device, by its device instance id.
 */
public class StateManager {
	private static final StateManager m_instance = new StateManager();

	private final Map<String, State> m_states = new ConcurrentHashMap<String, State>();

	public static StateManager getInstance() {
		return m_instance;
	}

	/**
	 * @param persist whether the platform stores the state; this stand-in keeps them all in memory
	 */
	public void setState(String id, int state, double value, boolean persist) {
		m_states.put(id, new State(state, value));
	}

	/**
	 * Sets the state and keeps the value.
	 */
	public void setState(String id, int state, boolean persist) {
		State old = m_states.get(id);
		setState(id, state, old == null ? 0 : old.getValue(), persist);
	}

	/**
	 * @return the device's state, or null for a device with none
	 */
	public State getState(String id) {
		return m_states.get(id);
	}
}
