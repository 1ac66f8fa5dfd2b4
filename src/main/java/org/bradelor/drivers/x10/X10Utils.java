package org.bradelor.drivers.x10;

import java.util.Iterator;
import java.util.List;

import org.bradelor.bundle.device.DeviceInstance;
import org.bradelor.bundle.device.DeviceManager;
import org.bradelor.utils.html.Header;
import org.bradelor.utils.html.Input;
import org.bradelor.utils.html.Select;
import org.bradelor.utils.html.Table;

/**
 * Class with various utility methods shared by different classes.
 */
public class X10Utils implements X10Constants {
	/**
	 * Get an array of Inputs that can be used on a form to select house and
	 * device code
	 * 
	 * @param prefix
	 *            to add to the input names
	 * @param hcParam
	 *            The property holding the current house code
	 * @param dcParam
	 *            The property holding the current device code
	 * @param inst
	 *            {@link DeviceInstance}
	 * @param enabled -
	 *            Whether the inputs can be changed
	 * @return Input[] the select inputs
	 */
	public static Input[] getAddressSelect(String prefix, String hcParam,
			String dcParam, DeviceInstance inst, boolean enabled) {
		// Index 0 is the house code select, index 1 the device code select.
		Input[] inputs = new Input[2];

		Object[] curCode = null;
		// With no instance, nothing is preselected.
		if (inst != null) {
			curCode = new Object[] { inst.getProperty(hcParam) };
		}
		Object[] devCode = null;
		if (inst != null) {
			devCode = new Object[] { inst.getProperty(dcParam) };
		}

		// Input names are prefix plus "housecode"/"devcode", independent of the property names
		// used for current values.
		inputs[0] = new Select(prefix + "housecode", false,
				curCode, X10Driver.HOUSE_CODES);
		inputs[1] = new Select(prefix + "devcode", false, devCode,
				X10Driver.DEV_CODES);

		// Inputs are disabled only when enabled is false.
		if (!enabled) {
			// disabled the inputs
			inputs[0].setDisabled(true);
			inputs[1].setDisabled(true);
		}

		return inputs;
	}

	/**
	 * Get an array of Inputs that can be used on a form to select house and
	 * device code
	 * 
	 * @param prefix
	 *            to add to the input names
	 * @param curHCParam
	 *            The current selected house code
	 * @param curDCParam
	 *            The current selected device code
	 * @return Input[] the select inputs
	 */
	public static Input[] getAddressSelect(String prefix, String curHCParam,
			String curDCParam) {
		Input[] inputs = new Input[2];

		Object[] curCode = null;
		// Takes current values directly; null leaves nothing selected, and these inputs are never
		// disabled.
		if (curHCParam != null) {
			curCode = new Object[] { curHCParam };
		}
		Object[] devCode = null;
		if (curDCParam != null) {
			devCode = new Object[] { curDCParam };
		}

		inputs[0] = new Select(prefix + "housecode", false,
				curCode, X10Driver.HOUSE_CODES);
		inputs[1] = new Select(prefix + "devcode", false, devCode,
				X10Driver.DEV_CODES);

		return inputs;
	}

	/**
	 * Get summary of all X10 devices installed
	 * 
	 * @return String The summary
	 */
	public static String getX10Summary() {
		StringBuffer buff = new StringBuffer();

		buff.append(new Header(1, "X10 Devices"));

		DeviceManager mgr = DeviceManager.getInstance();

		List x10Devs = mgr.getDeviceInstanceByProperty("DEVICE_CATEGORY",
				"X10");
		if (x10Devs != null && x10Devs.size() > 0) {
			Table table = new Table();
			table.setStyleClass("box");
			String[] heads = { "Name", "X10 Address" };
			table.setHeadings(heads);
			int count = 0;
			Iterator iter = x10Devs.iterator();
			while (iter.hasNext()) {
				DeviceInstance xinst = (DeviceInstance) iter.next();
				Table.Row row = table.addRow();
				row.addColumn(xinst.getName());
				// Null when the device was never saved with both address parts.
				String addr = xinst.getProperty("devaddress");
				row.addColumn(addr);
				// count starts at 0, so the first row is styled "odd" and the second "even".
				row.setStyleClass((count % 2 == 0) ? "odd" : "even");
				count++;
			}
			buff.append(table);
		} else {
			buff.append("<p>No X10 devices installed</p>");
		}

		return buff.toString();
	}

	/**
	 * Get the english text for an x10 command
	 * 
	 * @param matchCommandStr -
	 *            The x10 command to match to text
	 * @return String The English text
	 */
	public static String getCommandText(String matchCommandStr) {
		String command = "Unknown";
		if (matchCommandStr != null) {
			// Case-insensitive match on column 0, returning column 1; a null or unmatched command
			// gives "Unknown".
			for (int i = 0; i < X10Constants.X10_COMMANDS.length; i++) {
				String cmd = X10Constants.X10_COMMANDS[i][0];
				if (cmd.equalsIgnoreCase(matchCommandStr)) {
					return X10Constants.X10_COMMANDS[i][1];
				}
			}

			return command;
		}

		return command;
	}
}
