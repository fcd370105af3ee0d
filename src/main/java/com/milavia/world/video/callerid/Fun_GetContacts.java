/*
 * Loads every phone-number row of the device contacts into Fun_ContactsAdapterNew, sorted by
 * display name and each with its photo, and narrows the list as the search text changes. When the
 * pick comes back, it writes the chosen video's file path with Fun_DatabaseHandler and returns to
 * Fun_SetVideoActivity.
 */
package com.milavia.world.video.callerid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.milavia.world.video.callerid.adapter.Fun_ContactsAdapterNew;
import com.milavia.world.video.callerid.classes.Fun_ContactDetail;

import java.util.ArrayList;

/**
 * Phone contacts with a search box; a checked row has a video stored for its number. The adapter
 * starts the video pick for a newly checked row, and its result comes back here with request 200.
 */
public class Fun_GetContacts extends Activity {

	/**
	 * Shared by onCreate and the search watcher, which calls filter on every edit.
	 */
	Fun_ContactsAdapterNew adapter;
	Fun_DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new Fun_DatabaseHandler(this);

		ArrayList<Fun_ContactDetail> contacts = new ArrayList<Fun_ContactDetail>();
		// Phone rows come one per number, so a contact with two numbers appears twice; each row
		// carries the CONTACT_ID that is used to load its photo.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
		// A null cursor leaves the list empty instead of failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				contacts.add(new Fun_ContactDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						Fun_ContactsAdapterNew.loadContactPhoto(getContentResolver(), cursor.getLong(0))));
			}
			cursor.close();
		}
		adapter = new Fun_ContactsAdapterNew(this, contacts);

		EditText search = new EditText(this);
		search.setHint("Search");
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, deletions included, so clearing the box passes an empty
				// string to filter.
				adapter.filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		ListView list = new ListView(this);
		list.setAdapter(adapter);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(search);
		layout.addView(list);
		setContentView(layout);
	}

	/**
	 * Stores the picked video for the contact that Fun_ContactsAdapterNew put in Fun_Global_Static,
	 * then goes back to the set-video screen, as Fun_SetVideoActivity does.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or another request code changes nothing and keeps this screen open.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			// The DATA column gives the file path that is stored with the contact, rather than the
			// content URI.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Video.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			db.addContact(new Fun_Contact_Data(Fun_Global_Static.contact_name, Fun_Global_Static.contact_no,
					cursor.getString(0)));
			cursor.close();
			Toast.makeText(getApplicationContext(), "Successfully inserted", Toast.LENGTH_LONG).show();

			Intent i = new Intent(getApplicationContext(), Fun_SetVideoActivity.class);
			// CLEAR_TOP removes the screens above an existing Fun_SetVideoActivity in the task,
			// and finish drops this list as well, so Back does not come back here.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}
}
