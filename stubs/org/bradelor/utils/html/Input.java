/*
 * Stand-in for the BradeLor platform's HTML Input (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

/**
 * A text input of a form.
 */
public class Input {
	protected String m_name;
	private String m_value;
	protected boolean m_disabled = false;

	public Input(String name, String value) {
		m_name = name;
		m_value = value;
	}

	public void setDisabled(boolean disabled) {
		m_disabled = disabled;
	}

	/**
	 * @return true when a checkbox's value means checked: "on" or "true"
	 */
	public static boolean checkboxValue(String value) {
		return "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
	}

	public String toString() {
		return "<input type=\"text\" name=\"" + m_name + "\" value=\"" + (m_value == null ? "" : m_value) + "\""
				+ (m_disabled ? " disabled" : "") + "/>";
	}
}
