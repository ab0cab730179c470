/*
 * Holds the degrees-to-radians factor used by the GPS distance calculation.
 */
package com.calroRen.android.utils;

public class Constants {
	public static final double d2r = (Math.PI / 180.0);
}
