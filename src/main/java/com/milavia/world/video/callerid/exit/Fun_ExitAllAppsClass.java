/*
 * Holds an app's name, description, package and icon URL, all empty by default.
 */
package com.milavia.world.video.callerid.exit;

public class Fun_ExitAllAppsClass {

	
	public String app_name="";
	public String app_description="";
	public String app_pakage_name="";
	public String app_icon_url="";
}
