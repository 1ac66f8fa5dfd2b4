package org.bradelor.drivers.x10;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.host.Console;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.osgi.framework.BundleContext;

import com.jpeterson.x10.event.AddressListener;
import com.jpeterson.x10.event.FunctionEvent;
import com.jpeterson.x10.event.FunctionListener;
import com.jpeterson.x10.module.CM11A;

/**
 * Starts the bundle in Felix through the console that plays the host, once a test class (each
 * test class runs in a JVM of its own), with another gateway on the power line that records
 * what it receives and can send.
 */
public abstract class BundleTest implements X10Constants {
	/**
	 * Holds what the console prints. run() empties it before each command, so it only ever holds
	 * the output of the last command.
	 */
	private static ByteArrayOutputStream s_output = new ByteArrayOutputStream();
	protected static Console s_console = new Console(new PrintStream(s_output, true));
	protected static BundleContext s_context;
	/**
	 * The other gateway on the power line. It joins the line only in startBundle and never leaves
	 * it, so every test can transmit on it.
	 */
	protected static CM11A s_gateway = new CM11A();
	/** What the other gateway received: "address B4", or the function's listener method and dims */
	protected static List<String> s_line = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startBundle() throws Exception {
		s_context = s_console.start();
		// One proxy serves both listener interfaces. An address event is kept as its toString,
		// such as "address B4". A function event is kept as the listener method's name and its
		// dims, such as "functionDim 2". The boolean from add is dropped, since the listener
		// methods return void.
		Object recorder = Proxy.newProxyInstance(BundleTest.class.getClassLoader(),
				new Class[] { AddressListener.class, FunctionListener.class },
				(proxy, method, args) -> s_line.add(args[0] instanceof FunctionEvent
						? method.getName() + " " + ((FunctionEvent) args[0]).getDims() : args[0].toString()));
		// allocate throws GatewayException when no port name is set, so the name must come first.
		s_gateway.setPortName("test");
		s_gateway.allocate();
		s_gateway.addAddressListener((AddressListener) recorder);
		s_gateway.addFunctionListener((FunctionListener) recorder);
	}

	@AfterClass
	public static void stopBundle() throws Exception {
		s_console.stop();
	}

	/**
	 * Runs a console command, as a user types it.
	 * @return what it printed
	 */
	protected static String run(String line) {
		// Without the reset, output from earlier commands would be returned too. The trim drops
		// the trailing newline.
		s_output.reset();
		s_console.execute(line);
		return s_output.toString().trim();
	}

	/**
	 * Null when no device has that name.
	 */
	protected static DeviceInstance device(String name) {
		return DeviceManager.getInstance().getDeviceInstanceByName(name);
	}
}
