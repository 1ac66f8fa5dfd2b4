package org.bradelor.drivers.x10;

public interface X10Constants {
	public static final String DEVICE_SERVICE_PID = "org.bradelor.X10Device";
	
	public static final int MATCH_DEVICE = 10;	
	
	// Set of known house codes in X10 devices
	public static final String[] HOUSE_CODES = {
		"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P"
	};

	// Set of known devices in X10 device set
	public static final String[] DEV_CODES = {
		"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16"
	};


	// ALL  property names
	public static final String PARAM_DEVICECODE = "devcode"; 
	public static final String PARAM_HOUSECODE = "housecode";
	public static final String PARAM_DEVICE_ADDRESS = "devaddress";
	
	public static final String PREFIX_DAWNDUSK = "dawndusk.";
	public static final String PARAM_DAWNDUSK_DEVICECODE = "dd.devcode"; 
	public static final String PARAM_DAWNDUSK_HOUSECODE = "dd.housecode";

	// Constants to be used as defaults when creating X10 devices
	
	public static final int DEFAULT_MAX_VALUE = 20;
	
	public static final int DEFAULT_MIN_VALUE = 0;
	
	public static final int DEFAULT_INC = 2;
	
	/**
	 * -1 lies outside DEFAULT_MIN_VALUE to DEFAULT_MAX_VALUE (0 to 20), so it cannot be mistaken
	 * for a real amount.
	 */
	public static final int NO_AMOUNT = -1;
	
	/**
	 * Taken from the tables, so these defaults are "A" and "1".
	 */
	public static final String DEFAULT_HOUSE_CODE = HOUSE_CODES[0];
	
	public static final String DEFAULT_DEVICE_CODE = DEV_CODES[0];
	
	// String used by DeviceManager to filter X10 adaptors form other devices.
	public static final String X10_ADAP_DEV_CATEGORY ="X10Adaptor";

	// String used by DeviceManager to filter X10 devices form other devices.
	public static final String X10_DEV_CATEGORY = "X10";

	/**
	 * Index i means the same command in JP_COMMANDS, JP_COMMANDS_STR and X10_COMMANDS; for
	 * example, index 4 is code 1, "All Lights On". Reordering one array means reordering all
	 * three.
	 */
	public static final byte[] JP_COMMANDS = createJpCommands();
	
	public static final String JP_COMMANDS_STR[] = {
		"On",
		"Off",
		"Dim",
		"Brighten",
		"All Lights On",
		"All Lights Off",
		"All Units Off"
	};
	
	public static final String X10_COMMANDS[][] = {
			{String.valueOf(2),"On"},
			{String.valueOf(3),"Off"},
			{String.valueOf(4),"Dim"},
			{String.valueOf(5),"Brighten"},
			{String.valueOf(1),"All Lights On"},
			{String.valueOf(6),"All Lights Off"},
			{String.valueOf(0),"All Units Off"}
	};
	
	public static final String DEVICEID_LM12 = "org.bradelor.drivers.x10.lm12";
	public static final String DEVICEID_AM12 = "org.bradelor.drivers.x10.am12";
	public static final String DEVICEID_MS13 = "org.bradelor.drivers.x10.ms13";
	public static final String DEVICEID_PR7211 = "org.bradelor.drivers.x10.pr7211";
	public static final String DEVICEID_LM15 = "org.bradelor.drivers.x10.lm15";

	
	// Function codes in the same order as JP_COMMANDS_STR; the last entry stays 0 (All Units Off)
	static byte[] createJpCommands() {
		// The length must equal JP_COMMANDS_STR.length (7). Java zero-fills new arrays.
		byte[] commands = new byte[7];
		int i = 0;
		commands[i++] = 2;
		commands[i++] = 3;
		commands[i++] = 4;
		commands[i++] = 5;
		commands[i++] = 1;
		commands[i++] = 6;
		return commands;
	}
}
