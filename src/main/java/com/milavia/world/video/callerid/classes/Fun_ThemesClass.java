/*
 * Holds a theme number, zero by default, and three bitmaps that stay null until assigned.
 */
package com.milavia.world.video.callerid.classes;

import android.graphics.Bitmap;

public class Fun_ThemesClass {

	
	public Bitmap  theme_bg=null;
	public Bitmap  theme_receive_button=null;
	public Bitmap  theme_end_button=null;
	public int theme_no=0;
	
}
