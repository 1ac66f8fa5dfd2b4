/*
 * Stand-in for the BradeLor platform's MotionEventProducer (the platform is its maker's and can't be had).
 */
package org.bradelor.device.event;

import org.bradelor.bundle.device.DeviceEventProducer;

/**
 * The platform's one producer of motion events.
 */
public class MotionEventProducer extends DeviceEventProducer {
	private static final MotionEventProducer m_instance = new MotionEventProducer();

	public static MotionEventProducer getInstance() {
		return m_instance;
	}
}
