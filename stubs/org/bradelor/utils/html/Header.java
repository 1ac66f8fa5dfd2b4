/*
 * Stand-in for the BradeLor platform's HTML Header (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

public class Header {
	private int m_level;
	private String m_text;

	public Header(int level, String text) {
		m_level = level;
		m_text = text;
	}

	public String toString() {
		return "<h" + m_level + ">" + m_text + "</h" + m_level + ">";
	}
}
