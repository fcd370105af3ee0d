/*
 * Outer class whose only member is the nested AdData, a holder for ad entries. Each AdData
 * instance keeps an icon, name, description and package name, all starting as empty strings. Two
 * static lists, arrAdData and arrAdDataExit, hold the entries for the whole process.
 */
package com.milavia.world.video.callerid;

import java.util.ArrayList;

public class Fun_TapToStartActivity {


    public static class AdData{

        String app_icon = "",app_name = "",app_desc = "",package_name = "";
        public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();


        /**
         * Returns the live shared list, not a copy, so callers that change it change what every
         * other caller sees.
         */
        public static ArrayList<AdData> getArrAdData() {
            return arrAdData;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        /**
         * Replaces the shared list reference outright; earlier holders of the old list keep it.
         */
        public static void setArrAdData(ArrayList<AdData> arrAdData) {
            AdData.arrAdData = arrAdData;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }


    }

}
