package com.milavia.world.video.callerid.classes;

import android.graphics.Bitmap;

/**
 * Holds one contact's id, name, number and photo exactly as given; the constructor and setters
 * check nothing, so any field may be null.
 */
public class Fun_ContactDetail {

	String Contact_id;
	String Contact_name;
	String Contact_number;
	Bitmap Contact_photo;

	
	
	public Fun_ContactDetail(String contact_id, String contact_name, String contact_number,
			Bitmap contact_photo) {
		super();
		Contact_id = contact_id;
		Contact_name = contact_name;
		Contact_number = contact_number;
		Contact_photo = contact_photo;
	}
	public String getContact_id() {
		return Contact_id;
	}
	public void setContact_id(String contact_id) {
		Contact_id = contact_id;
	}
	public String getContact_name() {
		return Contact_name;
	}
	public void setContact_name(String contact_name) {
		Contact_name = contact_name;
	}
	public String getContact_number() {
		return Contact_number;
	}
	public void setContact_number(String contact_number) {
		Contact_number = contact_number;
	}
	public Bitmap getContact_photo() {
		return Contact_photo;
	}
	public void setContact_photo(Bitmap contact_photo) {
		Contact_photo = contact_photo;
	}

	

}
