/*
 * Stand-in for the JPX10 library's X10Event (the library is served by no registry).
 */
package com.jpeterson.x10.event;

import java.util.EventObject;

/**
 * An event sent or received on the X10 power line, for one house code.
 */
public class X10Event extends EventObject {
	private char m_houseCode;

	public X10Event(Object source, char houseCode) {
		super(source);
		m_houseCode = houseCode;
	}

	public char getHouseCode() {
		return m_houseCode;
	}
}
