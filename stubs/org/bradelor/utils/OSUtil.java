/*
 * Stand-in for the BradeLor platform's OSUtil (the platform is its maker's and can't be had).
 */
package org.bradelor.utils;

public class OSUtil {
	/**
	 * @param name part of an operating system's name, e.g. "windows"
	 * @return true when the os.name property contains it, ignoring case
	 */
	public static boolean checkOS(String name) {
		return System.getProperty("os.name").toLowerCase().contains(name.toLowerCase());
	}
}
