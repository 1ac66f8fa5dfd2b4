/*
 * Stand-in for the BradeLor platform's HTML HRef (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A link target: a path and its query parameters.
 */
public class HRef {
	private StringBuffer m_href;
	private char m_separator = '?';

	public HRef(String path) {
		m_href = new StringBuffer(path);
	}

	public void setQueryParam(String name, String value) {
		try {
			m_href.append(m_separator).append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		m_separator = '&';
	}

	public String toString() {
		return m_href.toString();
	}
}
