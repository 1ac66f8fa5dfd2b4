/*
 * Stand-in for the BradeLor platform's HTML Select (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

import java.util.Arrays;

/**
 * A select input: the options, with those given as selected marked.
 */
public class Select extends Input {
	private boolean m_multiple;
	private Object[] m_selected;
	private String[] m_options;

	public Select(String name, boolean multiple, Object[] selected, String[] options) {
		super(name, null);
		m_multiple = multiple;
		m_selected = selected == null ? new Object[0] : selected;
		m_options = options;
	}

	public String toString() {
		StringBuffer buff = new StringBuffer("<select name=\"" + m_name + "\"" + (m_multiple ? " multiple" : "")
				+ (m_disabled ? " disabled" : "") + ">");
		for (int i = 0; i < m_options.length; i++) {
			buff.append("<option").append(Arrays.asList(m_selected).contains(m_options[i]) ? " selected>" : ">");
			buff.append(m_options[i]).append("</option>");
		}
		return buff.append("</select>").toString();
	}
}
