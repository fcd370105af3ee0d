/*
 * Application subclass holding process-wide static state: volumes, the chosen video path and the
 * contact picked for a video. It also offers helpers that save and read strings in the default
 * SharedPreferences.
 */
package com.milavia.world.video.callerid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Fun_Global_Static extends Application
{
    public static int currentRingVolume;
    public static int currentMusicVolume;

    public static String select_video_path;
    public static String contact_name;
    public static String contact_no;
    public static boolean openfromcontact=false;

    public static void setVideoPath(String key, String value, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is readable as soon as this returns.
        editor.commit();
    }

    public static String getVideoPath(String key, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset key yields the empty string rather than null.
        String provide_value = settings.getString(key, "");
        return provide_value;
    }

    /**
     * Starts as the preference key "videopath"; setVideo_path replaces it for the whole process,
     * and the instance getter returns the same static value.
     */
    public static String Video_path = "videopath";

    public String getVideo_path() {
        return Video_path;
    }

    public static void setVideo_path(String video_path) {
        Video_path = video_path;
    }

}
