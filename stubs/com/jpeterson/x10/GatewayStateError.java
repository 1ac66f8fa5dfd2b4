/*
 * Stand-in for the JPX10 library's GatewayStateError (the library is served by no registry).
 */
package com.jpeterson.x10;

/**
 * Thrown when an X10 gateway is used in a state that does not allow it.
 */
public class GatewayStateError extends Error {
	public GatewayStateError(String message) {
		super(message);
	}
}
