/*
 * Stand-in for the JPX10 library's GatewayException (the library is served by no registry).
 */
package com.jpeterson.x10;

/**
 * Thrown when an X10 gateway can not be set up.
 */
public class GatewayException extends Exception {
	public GatewayException(String message) {
		super(message);
	}
}
