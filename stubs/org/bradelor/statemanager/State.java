/*
 * Stand-in for the BradeLor platform's State (the platform is its maker's and can't be had).
 */
package org.bradelor.statemanager;

/**
 * The state of a device (the X10 drivers use 1 on, 2 off, 3 dimmed) and its value.
 */
public class State {
	private int m_state;
	private double m_value;

	public State(int state, double value) {
		m_state = state;
		m_value = value;
	}

	public int getState() {
		return m_state;
	}

	public double getValue() {
		return m_value;
	}
}
