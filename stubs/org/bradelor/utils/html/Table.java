/*
 * Stand-in for the BradeLor platform's HTML Table (the platform is its maker's and can't be had).
 */
package org.bradelor.utils.html;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTML table: a row of headings, then rows of columns.
 */
public class Table {
	private String m_styleClass = null;
	private String[] m_headings = new String[0];
	private List<Row> m_rows = new ArrayList<Row>();

	/**
	 * A row of the table.
	 */
	public static class Row {
		private String m_styleClass = null;
		private StringBuffer m_columns = new StringBuffer();

		public void addColumn(Object column) {
			m_columns.append("<td>").append(column).append("</td>");
		}

		public void setStyleClass(String styleClass) {
			m_styleClass = styleClass;
		}

		public String toString() {
			return "<tr" + classAttribute(m_styleClass) + ">" + m_columns + "</tr>";
		}
	}

	public void setStyleClass(String styleClass) {
		m_styleClass = styleClass;
	}

	public void setHeadings(String[] headings) {
		m_headings = headings;
	}

	public Row addRow() {
		Row row = new Row();
		m_rows.add(row);
		return row;
	}

	private static String classAttribute(String styleClass) {
		return styleClass == null ? "" : " class=\"" + styleClass + "\"";
	}

	public String toString() {
		StringBuffer buff = new StringBuffer("<table" + classAttribute(m_styleClass) + ">\n<tr>");
		for (int i = 0; i < m_headings.length; i++) {
			buff.append("<th>").append(m_headings[i]).append("</th>");
		}
		buff.append("</tr>\n");
		for (Row row : m_rows) {
			buff.append(row).append('\n');
		}
		return buff.append("</table>").toString();
	}
}
