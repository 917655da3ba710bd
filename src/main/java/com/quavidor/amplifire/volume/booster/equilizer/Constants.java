/*
 * Static constants: a version string, Integer.MAX_VALUE as CENTER, and -1 as INVILID_VALUE.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

public class Constants {

public static final String WIRE_PROTOCOL_VERSION = "5";

public static final int CENTER= Integer.MAX_VALUE; 
public static final int INVILID_VALUE = -1;

}
