/*
 * Stand-in for the JPX10 library's FunctionEvent (the library is served by no registry).
 */
package com.jpeterson.x10.event;

/**
 * An X10 function for the units last addressed on a house code.
 */
public class FunctionEvent extends X10Event {
	private int m_dims;
	private byte m_function;
	private int m_dimMax;

	/**
	 * @param source the sender
	 * @param dims the number of dims of a dim or bright function
	 * @param houseCode the X10 house code
	 * @param function the X10 function code
	 * @param dimMax the number of dims from off to full
	 */
	public FunctionEvent(Object source, int dims, char houseCode, byte function, int dimMax) {
		super(source, houseCode);
		m_dims = dims;
		m_function = function;
		m_dimMax = dimMax;
	}

	public byte getFunction() {
		return m_function;
	}

	public int getDims() {
		return m_dims;
	}

	public String toString() {
		return "function " + m_function + " on " + getHouseCode() + ", " + m_dims + " of " + m_dimMax + " dims";
	}
}
