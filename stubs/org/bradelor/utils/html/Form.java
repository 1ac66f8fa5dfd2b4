/*
 * Stand-in for the BradeLor platform's HTML Form (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

/**
 * An HTML form: one labelled row of inputs or texts each.
 */
public class Form {
	private StringBuffer m_rows = new StringBuffer();

	public void addInput(String label, Object[] inputs) {
		m_rows.append("<p><label>").append(label).append("</label>");
		for (int i = 0; i < inputs.length; i++) {
			m_rows.append(' ').append(inputs[i]);
		}
		m_rows.append("</p>\n");
	}

	public String toString() {
		return "<form method=\"post\">\n" + m_rows + "</form>";
	}
}
