/*
 * Stand-in for the BradeLor platform's DeviceEventProducer (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bradelor.device.event.DeviceEvent;

/**
 * Hands each event fired to the listeners added to it.
 */
public class DeviceEventProducer {
	private final List<Consumer<DeviceEvent>> m_listeners = new CopyOnWriteArrayList<Consumer<DeviceEvent>>();

	public void addListener(Consumer<DeviceEvent> listener) {
		m_listeners.add(listener);
	}

	public void fireEvent(DeviceEvent evt) {
		for (Consumer<DeviceEvent> listener : m_listeners) {
			listener.accept(evt);
		}
	}
}
