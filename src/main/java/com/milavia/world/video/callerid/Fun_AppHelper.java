/*
 * Holds app-wide constants as static fields: drawable name prefixes, the theme count, asset font
 * file names, store and publisher link bases and an ad unit id. Each prefix followed by a number
 * from 1 to total_theme gives a drawable the incoming-call screen uses, e.g. fun_theme_call_ plus
 * 2 for theme number 1.
 */
package com.milavia.world.video.callerid;

import android.app.Application;

public class Fun_AppHelper extends Application {
	// Global String Value
	public static String theme_bg_img_prefix = "fun_theme_";
	public static String theme_end_img_prefix = "fun_theme_end_";
	public static String theme_receive_img_prefix = "fun_theme_call_";
	public static int total_theme = 6;

	public static String font_path = "Aller_Rg.ttf";
	public static String roboto_font_path = "ROBOTO-MEDIUM.TTF";

	public static String market_app_url = "http://publisher.example/apps/topapps.php";
	public static String home_static_url = "http://publisher.example/apps/frontpagelink.php";
	/**
	 * Ends with "id=" so a package name can be appended.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";

	public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";

	public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";

}
