/*
 * Same four string fields, each empty by default: name, description, package, icon URL.
 */
package com.milavia.world.video.callerid.exit;

public class Fun_ExitStaticAppsClass {

	
	public String app_name="";
	public String app_description="";
	public String app_pakage_name="";
	public String app_icon_url="";
}
