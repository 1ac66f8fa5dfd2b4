/*
 * Stand-in for the BradeLor platform's MotionDetectorDriver (the platform is its maker's and can't be had).
 */
package org.bradelor.driverinterfaces;

/**
 * A driver of motion sensors; the platform calls none of its members here.
 */
public interface MotionDetectorDriver {
}
