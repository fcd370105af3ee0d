/*
 * Keeps an app list and a bitmap list in static fields shared by the whole process; each setter
 * replaces the reference, and each getter returns null until its setter has run.
 */
package com.dratavio.jdd;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBinder {
	private static ArrayList<HashMap<String, String>> apps;
	private static ArrayList<Bitmap> loadimage;
	public static ArrayList<HashMap<String, String>> getApps() {
		return apps;
	}
	public static void setApps(ArrayList<HashMap<String, String>> apps) {
		DataBinder.apps = apps;
	}
	public static ArrayList<Bitmap> getLoadimage() {
		return loadimage;
	}
	public static void setLoadimage(ArrayList<Bitmap> loadimage) {
		DataBinder.loadimage = loadimage;
	}
	
	
	
}
