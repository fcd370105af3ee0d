/*
 * Integer codes for the GET, POST and PUT request methods: 0, 1 and 2.
 */
package com.milavia.world.video.callerid.exit;

public class Fun_Urls {
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
}
