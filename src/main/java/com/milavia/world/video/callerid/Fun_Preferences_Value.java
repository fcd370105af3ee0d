/*
 * Gathers the preference keys and static read and write helpers. Video paths go through
 * Fun_Global_Static, while the service switch and the theme number are read from and committed to
 * the default SharedPreferences.
 */
package com.milavia.world.video.callerid;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keys and typed get/set pairs over the default SharedPreferences. Unset values read as "" for the
 * video path, false for the service switch and 0 for the theme.
 */
public class Fun_Preferences_Value {

	/**
	 * The keys are non-final statics, so assigning one elsewhere changes which entry every later
	 * call reads.
	 */
	public static String video_path_key = "video_path";
	public static String service_key = "service_on_off";
	public static String theme_no_key = "theme_no";
	public static String theme_position_key = "theme_position";

	public static String getSelectedVideoPath(String key, Context context) {
		return Fun_Global_Static.getVideoPath(key, context);
	}

	public static void setSelectedVideoPath(String key, String value, Context context) {
		Fun_Global_Static.setVideoPath(key, value, context);
	}

	public static boolean getIsServiceOnOff(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	public static void setIsServiceOnOff(String key, boolean value, Context context) {
		// commit writes before returning, so a read straight afterwards sees the new value; its
		// boolean result is ignored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getThemeNo(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
	}

	public static void setThemeNo(String key, int value, Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * Position values are stored as the same int, with the same default of 0, under whatever key
	 * is passed.
	 */
	public static int getThemePosition(String key, Context context) {
		return getThemeNo(key, context);
	}

	public static void setThemePosition(String key, int value, Context context) {
		setThemeNo(key, value, context);
	}
}
