/*
 * Holds one static app-wide flag, speakerOff, which starts as true.
 */
package com.milavia.world.video.callerid;

public class Fun_Util {

	public static boolean speakerOff=true;
}
