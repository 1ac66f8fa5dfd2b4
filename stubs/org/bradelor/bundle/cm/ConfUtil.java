/*
 * Stand-in for the BradeLor platform's ConfUtil (the platform is its maker's and can't be had).
 */
package org.bradelor.bundle.cm;

/**
 * The settings of the bundles, read from system properties named pid + "." + key.
 */
public class ConfUtil {
	public static String getProperty(String pid, String key) {
		return System.getProperty(pid + "." + key);
	}
}
