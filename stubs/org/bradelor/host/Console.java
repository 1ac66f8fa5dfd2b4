/*
 * Stand-in for the BradeLor host, which loads the bundle (the platform is its maker's and can't be
 * had): it starts Apache Felix, hands its context to the DeviceManager, starts the bundle's
 * activator and takes commands on standard input, one a line, printing each result.
 */
package org.bradelor.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.bradelor.bundle.device.AbstractHelper;
import org.bradelor.bundle.device.BradeLorDriver;
import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.bundle.device.DeviceScanner;
import org.bradelor.bundle.device.DeviceUpdateDetails;
import org.bradelor.device.event.DeviceEvent;
import org.bradelor.device.event.MotionEvent;
import org.bradelor.device.event.MotionEventProducer;
import org.bradelor.device.model.DeviceInfo;
import org.bradelor.driverinterfaces.LightingDriver;
import org.bradelor.drivers.x10.X10Activator;
import org.bradelor.drivers.x10.X10Event;
import org.bradelor.drivers.x10.X10EventProducer;
import org.bradelor.drivers.x10.X10Scanner;
import org.bradelor.drivers.x10.X10Utils;
import org.bradelor.statemanager.State;
import org.bradelor.statemanager.StateManager;
import org.bradelor.utils.html.Form;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

import com.jpeterson.x10.event.AddressEvent;
import com.jpeterson.x10.event.FunctionEvent;
import com.jpeterson.x10.module.CM11A;

/**
 * The console of the BradeLor host.
 */
public class Console {
	public static final String COMMANDS = "types | form <deviceId> | add <deviceId> name=<name> [param=value ...] | "
			+ "on|off|dim|brighten <name> | level <name> <percent> | state <name> | summary <deviceId> | "
			+ "send <address> <function code> | scan | quit";

	private PrintStream m_out;
	private Felix m_felix = null;
	private BundleContext m_context = null;
	private X10Activator m_activator = new X10Activator();
	/** Another X10 controller on the power line */
	private CM11A m_controller = new CM11A();
	private int m_lastId = 0;

	public Console(PrintStream out) {
		m_out = out;
	}

	/**
	 * Starts Felix, hands its context to the DeviceManager and starts the bundle.
	 */
	public BundleContext start() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		m_felix = new Felix(config);
		m_felix.start();
		m_context = m_felix.getBundleContext();
		DeviceManager.getInstance().setContext(m_context);
		X10EventProducer.getInstance().addListener(evt -> printEvent(evt));
		MotionEventProducer.getInstance().addListener(evt -> printEvent(evt));
		m_controller.setPortName("console");
		m_controller.allocate();
		m_activator.start(m_context);
		return m_context;
	}

	/**
	 * Stops the bundle and Felix.
	 */
	public void stop() throws Exception {
		m_activator.stop(m_context);
		m_controller.deallocate();
		m_felix.stop();
		m_felix.waitForStop(10000);
	}

	private void printEvent(DeviceEvent evt) {
		if (evt.getSource() instanceof X10Event) {
			X10Event xevt = (X10Event) evt.getSource();
			m_out.println("device event: " + xevt.getEventDeviceAddress() + " "
					+ X10Utils.getCommandText(String.valueOf(xevt.getCommand())));
		} else {
			m_out.println("motion event: device " + ((MotionEvent) evt.getSource()).getDeviceInstanceId());
		}
	}

	/**
	 * Runs one command line and prints its result, or its error.
	 * @return false for quit
	 */
	public boolean execute(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			String command = words[0];
			if (command.equals("quit")) {
				return false;
			} else if (command.equals("types")) {
				for (BradeLorDriver driver : DeviceManager.getInstance().getDeviceDrivers()) {
					for (DeviceInfo info : driver.getDeviceInfo()) {
						m_out.println(info.getId() + "  " + info.getName());
					}
				}
			} else if (command.equals("form")) {
				Form form = new Form();
				helper(words[1]).getHTMLEditForm(null, form);
				m_out.println(form);
			} else if (command.equals("add")) {
				add(words);
			} else if (command.equals("summary")) {
				m_out.println(helper(words[1]).getSummaryHTML(null));
			} else if (command.equals("send")) {
				send(words[1].toUpperCase().charAt(0), Integer.parseInt(words[1].substring(1)), Byte.parseByte(words[2]));
			} else if (command.equals("scan")) {
				((DeviceScanner) m_context.getService(m_context.getServiceReference(X10Scanner.class.getName()))).doScan();
				m_out.println("scanned");
			} else if (command.length() > 0) {
				lighting(command, words);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			m_out.println("error: a word is missing; the commands: " + COMMANDS);
		} catch (Exception e) {
			m_out.println("error: " + e);
		}
		return true;
	}

	/**
	 * The HTML helper of a device type, found by the type's helper name among the services.
	 */
	private AbstractHelper helper(String deviceId) {
		BradeLorDriver driver = DeviceManager.getInstance().getDeviceDriver(deviceId);
		if (driver == null) {
			throw new IllegalArgumentException("no device type " + deviceId + "; see types");
		}
		for (DeviceInfo info : driver.getDeviceInfo()) {
			if (info.getId().equals(deviceId)) {
				return (AbstractHelper) m_context.getService(m_context.getServiceReference(info.getHelperName()));
			}
		}
		return null;
	}

	/**
	 * Submits a new device's form through its helper, and keeps the device when that is OK.
	 */
	private void add(String[] words) {
		Map<String, String[]> params = new HashMap<String, String[]>();
		for (int i = 2; i < words.length; i++) {
			String[] pair = words[i].split("=", 2);
			params.put(pair[0], new String[] { pair.length > 1 ? pair[1] : "" });
		}
		AbstractHelper helper = helper(words[1]);
		DeviceInstance inst = new DeviceInstance("dev" + (m_lastId + 1), words[1]);
		DeviceUpdateDetails dud = helper.updateDeviceProperties(inst, params);
		for (String message : dud.getMessages()) {
			m_out.println(message);
		}
		if (dud.isOK()) {
			m_lastId++;
			DeviceManager.getInstance().addDevice(inst);
			m_out.println("added " + inst.getName() + " (" + inst.getId() + ")");
		} else {
			m_out.println("not added");
		}
	}

	/**
	 * Another X10 controller sends an address and a function on the power line.
	 */
	private void send(char houseCode, int deviceCode, byte function) {
		m_controller.transmit(new AddressEvent(this, houseCode, deviceCode));
		m_controller.transmit(new FunctionEvent(this, 0, houseCode, function, 20));
		m_out.println("sent " + houseCode + deviceCode + " " + X10Utils.getCommandText(String.valueOf(function)));
	}

	/**
	 * Switches, dims or shows a lamp through its driver; shows the state of another device.
	 */
	private void lighting(String command, String[] words) {
		if (!Arrays.asList("on", "off", "dim", "brighten", "level", "state").contains(command)) {
			throw new IllegalArgumentException("unknown command " + command + "; the commands: " + COMMANDS);
		}
		DeviceInstance inst = DeviceManager.getInstance().getDeviceInstanceByName(words[1]);
		if (inst == null) {
			throw new IllegalArgumentException("no device named " + words[1]);
		}
		BradeLorDriver found = DeviceManager.getInstance().getDeviceDriver(inst.getDeviceId());
		if (!(found instanceof LightingDriver)) {
			State state = StateManager.getInstance().getState(inst.getId());
			if (!command.equals("state")) {
				throw new IllegalArgumentException(words[1] + " is no lamp");
			}
			m_out.println(inst.getName() + ": " + (state == null ? "no state" : state.getState() == 1 ? "on" : "off"));
			return;
		}
		LightingDriver driver = (LightingDriver) found;
		if (command.equals("on")) {
			driver.turnOn(inst);
		} else if (command.equals("off")) {
			driver.turnOff(inst);
		} else if (command.equals("dim")) {
			driver.dim(inst);
		} else if (command.equals("brighten")) {
			driver.brighten(inst);
		} else if (command.equals("level")) {
			driver.setLevelAsPercentage(Integer.parseInt(words[2]), inst);
		}
		m_out.println(inst.getName() + ": " + (driver.isOn(inst) ? "on" : driver.isDim(inst) ? "dim" : "off")
				+ ", level " + driver.getLevelAsPercentage(inst) + "%");
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		Console console = new Console(System.out);
		console.start();
		System.out.println("X10 console: " + COMMANDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.execute(line)) {
		}
		console.stop();
	}
}
