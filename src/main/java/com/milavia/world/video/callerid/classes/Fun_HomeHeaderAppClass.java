/*
 * Holds an app's name, package name and icon URL strings, each empty by default.
 */
package com.milavia.world.video.callerid.classes;

public class Fun_HomeHeaderAppClass {

	
	public String app_name="";
	public String app_pakage_name="";
	public String app_icon_url="";
}
