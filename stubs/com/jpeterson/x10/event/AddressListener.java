/*
 * Stand-in for the JPX10 library's AddressListener (the library is served by no registry).
 */
package com.jpeterson.x10.event;

/**
 * Told of each address event a gateway receives.
 */
public interface AddressListener {
	public void address(AddressEvent evt);
}
