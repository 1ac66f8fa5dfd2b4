package org.bradelor.drivers.x10;

/**
 * This class defines an event received from the X10 network
 * 
 */
public class X10Event 
{
	/**
	 * These defaults mark an event with no address, as built by the command-only constructor.
	 */
	private char m_housecode = '\n';
	private int m_devicecode = -1;
	private byte m_command = -1;
	
	/**
	 * Creates an event carrying only a command
	 * @param command The command that was received from the X10 network
	 */
	public X10Event(byte command){
		m_command = command;
	}
	
	/**
	 * Creates an event for an addressed device
	 * @param housecode The X10 family housecode
	 * @param deviceCode The X10 device code
	 * @param command The command that was received from the X10 network
	 */
	public X10Event(char housecode, int deviceCode, byte command){
		m_housecode = housecode;
		m_devicecode = deviceCode;
		m_command = command;
	}

	/**
	 * Get the X10 device code
	 * @return The X10 device code
	 */
	public int getDevicecode() {
		return m_devicecode;
	}
	/**
	 * Sets the X10 device code
	 * @param devicecode The X10 device code
	 */
	public void setDevicecode(int devicecode) {
		this.m_devicecode = devicecode;
	}
	/**
	 * Gets the X10 house code
	 * @return The X10 house code
	 */
	public char getHousecode() {
		return m_housecode;
	}
	public void setHousecode(char housecode) {
		this.m_housecode = housecode;
	}
	/**
	 * Get the X10 address, as housecode followed by device code
	 * @return The X10 address, as housecode and devicecode
	 */
	public String getEventDeviceAddress() {
		// The device code is appended in decimal, so 'B' and 12 give "B12". A command-only event
		// gives a newline followed by "-1".
		StringBuffer buff = new StringBuffer();
		buff.append(m_housecode);
		buff.append(m_devicecode);
		return buff.toString();
	}
	/**
	 * Gets the X10 command ID
	 * @return The X10 command ID
	 */
	public byte getCommand() {
		return m_command;
	}
	/**
	 * Sets the X10 command ID
	 * @param command The X10 command ID
	 */
	public void setCommand(byte command) {
		this.m_command = command;
	}
	
	/**
	 * Gives the same text as getEventDeviceAddress.
	 */
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append(m_housecode);
		buff.append(m_devicecode);
		return buff.toString();
	}

}
