/*
 * Lists contacts with their name, number and photo, each with a checkbox that shows whether the
 * number has a record in Fun_DatabaseHandler. Each number is reduced to digits and '+' and cut to
 * its last ten characters; that key is used both to look the number up and to delete it. Checking
 * a box puts the name and key in Fun_Global_Static and opens a video picker with request code 200,
 * so the hosting Activity receives the result. Unchecking deletes the record. filter narrows the
 * rows by a name substring, checked against a copy of the list taken at construction.
 */
package com.milavia.world.video.callerid.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavia.world.video.callerid.Fun_Contact_Data;
import com.milavia.world.video.callerid.Fun_DatabaseHandler;
import com.milavia.world.video.callerid.Fun_Global_Static;
import com.milavia.world.video.callerid.R;
import com.milavia.world.video.callerid.classes.Fun_ContactDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Fun_ContactsAdapterNew extends BaseAdapter {
	/**
	 * This field is static, so every new adapter overwrites it for all instances; Go_next needs it
	 * to be an Activity.
	 */
	private static Context context;
	List<Fun_ContactDetail> ContactDetail_list;
	RelativeLayout rawlayout;
	LayoutInflater mInflater;
	ContentResolver cr;
	Bitmap user_bitmap;
	Fun_Contact_Data contact;
	Fun_DatabaseHandler db;
	/**
	 * This is a fixed copy of the original contacts. ContactDetail_list is the caller's own list,
	 * so filter changes that list in place.
	 */
	private ArrayList<Fun_ContactDetail> arraylist;

	public Fun_ContactsAdapterNew(Context ctx, ArrayList<Fun_ContactDetail> all_contact) {
		context = ctx;
		this.ContactDetail_list = all_contact;
		cr = context.getContentResolver();
		mInflater = LayoutInflater.from(context);
		contact = new Fun_Contact_Data();

		db = new Fun_DatabaseHandler(ctx);
		
		this.arraylist = new ArrayList<Fun_ContactDetail>();
		arraylist.addAll(ContactDetail_list);

	}

	@Override
	public int getCount() {
		return ContactDetail_list.size();
	}

	@Override
	public Fun_ContactDetail getItem(int i) {
		return ContactDetail_list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		
		AppViewHolder holder = null;

		// Only new rows are inflated; recycled rows reuse the view lookups stored in their tag.
		if (view == null) {

			view = mInflater.inflate(R.layout.fun_contacts_row_new, null);
			holder = new AppViewHolder();

			holder.tv_name = (TextView) view.findViewById(R.id.fun_tv_name);
			holder.tv_details = (TextView) view.findViewById(R.id.fun_tv_details);
			holder.iv_photo = (ImageView) view.findViewById(R.id.fun_iv_photo);
			holder.checklist = (CheckBox) view.findViewById(R.id.fun_checklist);

			view.setTag(holder);
		} else {
			holder = (AppViewHolder) view.getTag();
		}

		final String name = ContactDetail_list.get(i).getContact_name();

			holder.setTxtName(name);
			 final String contact_no = ContactDetail_list.get(i).getContact_number();

			 holder.setTxtContact(contact_no);
			
			holder.setImgLogo(ContactDetail_list.get(i).getContact_photo());
			 // Strip everything but digits and '+', then keep at most the last 10 characters as lookup key
			 String contact_no1 = contact_no.replaceAll(" ", "").replaceAll("[^0-9\\+]","");
			 final String final_contact;
			 // For example, "+1 555 123-4567" becomes "+15551234567" (12 characters), and the key
			 // becomes "5551234567".
			 if(contact_no1.length() <= 10){
				 final_contact = contact_no1;
			 }else{
				 final_contact = contact_no1.substring(contact_no1.length() - 10);
			 }
			
			 // The check state is read from the database on every bind, so a recycled row never
			 // keeps the previous contact's state.
			 contact = db.getContact(final_contact);
			if(contact != null)
			{
				holder.checklist.setChecked(true);
			}
			else
			{
				holder.checklist.setChecked(false);
			}
				
			final AppViewHolder holder_final = holder;
			// The listener is replaced on every bind so that it captures this row's name and key.
			holder.checklist.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// At click time isChecked already holds the new state: newly checked opens the
					// picker, and unchecked removes the stored record.
					if(holder_final.checklist.isChecked()){
						Go_next(name,final_contact);
					}else{
						db.deleteContact(final_contact);
						Toast.makeText(context, "Successfully Remove", Toast.LENGTH_LONG).show();
					}
				
				}
			});

		return view;
	}
	
	protected void Go_next(String name,String final_contact_no) {
		// The intent carries no extras; the contact's name and key are left in these static fields
		// instead.
		Fun_Global_Static.openfromcontact = true;
		Fun_Global_Static.contact_name = name;
		Fun_Global_Static.contact_no = final_contact_no;

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("video/*");
		((Activity) context).startActivityForResult(photoPickerIntent, 200);
	}

	public class AppViewHolder {

		private TextView tv_name, tv_details;
		private ImageView iv_photo;
		private CheckBox checklist;

		public void setTxtName(String name) {
			tv_name.setText(name);
		}
		
		/**
		 * When a contact has no photo, the default user image is decoded again on every call and
		 * kept in user_bitmap.
		 */
		public void setImgLogo(final Bitmap thumb) {
			if(thumb != null){
				iv_photo.setImageBitmap(thumb);
			}else{
				user_bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.fun_user_img);
				iv_photo.setImageBitmap(user_bitmap);
			}
		}
		
		/**
		 * This sets the view's background resource, not its image, so it draws behind any bitmap
		 * set by setImgLogo.
		 */
		public void setImgLogo1(int background_res_id) {		
			iv_photo.setBackgroundResource(background_res_id);
		}

		public void setTxtContact(String contact_no) {
			tv_details.setText(contact_no);

		}

	}
	
	/**
	 * Returns null when the contact has no photo. Otherwise the stream is decoded and then closed,
	 * and a close failure is only logged.
	 */
	public static Bitmap loadContactPhoto(ContentResolver cr, long contactId) {
		InputStream input = ContactsContract.Contacts
				.openContactPhotoInputStream(cr,ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, contactId));
		if (input == null) {
			return null;
		}
		Bitmap photo = BitmapFactory.decodeStream(input);
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}
	
	/**
	 * Matching is case-insensitive, using the default locale, on a substring of the name; "an"
	 * matches both "Anna" and "Dan". An empty query restores every contact from the copy.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		ContactDetail_list.clear();
		if (charText.length() == 0) {
			ContactDetail_list.addAll(arraylist);
		} else {
			for (Fun_ContactDetail wp : arraylist) {
				if (wp.getContact_name().toLowerCase(Locale.getDefault()).contains(charText)) {
					ContactDetail_list.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
	
}
