package com.quavidor.amplifire.volume.booster.equilizer;

public class Constants {

public static final String WIRE_PROTOCOL_VERSION = "5";

/**
 * Same value as Integer.MAX_VALUE, the largest int, so adding anything to it overflows.
 */
public static final int CENTER= 2147483647; 
public static final int INVILID_VALUE = -1;

}
