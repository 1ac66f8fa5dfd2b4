/*
 * Stand-in for the BradeLor platform's HTML Anchor (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

public class Anchor {
	private HRef m_ref;
	private String m_text;

	public Anchor(HRef ref, String text) {
		m_ref = ref;
		m_text = text;
	}

	public String toString() {
		return "<a href=\"" + m_ref + "\">" + m_text + "</a>";
	}
}
