/*
 * Fetches a JSON array from Fun_AppHelper.home_static_url on a background thread and keeps each
 * element's appname, image and link strings as one map. It then stores the list in DataBinder on
 * the main thread and replaces itself with FirstPageActivity, so Back does not return to this
 * screen.
 */
package com.dratavio.jdd;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.milavia.world.video.callerid.Fun_AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Launcher: reads the publisher's app list into DataBinder, then opens the home screen. A feed that
 * can't be read leaves the list empty.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>() {
			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
				ArrayList<HashMap<String, String>> apps = new ArrayList<HashMap<String, String>>();
				try {
					InputStream in = new URL(Fun_AppHelper.home_static_url).openStream();
					// The \\A delimiter makes the whole stream one token, so next() returns the
					// full body; an empty body throws instead, and the catch turns that into an
					// empty list.
					JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						HashMap<String, String> app = new HashMap<String, String>();
						app.put("appname", object.getString("appname"));
						app.put("image", object.getString("image"));
						app.put("link", object.getString("link"));
						apps.add(app);
					}
				} catch (Exception e) {
					// Clearing drops any entries parsed before a bad element or a missing key, so
					// the list is either complete or empty, never partial.
					apps.clear();
				}
				return apps;
			}

			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> apps) {
				// This runs before the home screen starts, so the list is already set when that
				// screen reads it.
				DataBinder.setApps(apps);
				startActivity(new Intent(SplashActivity.this, FirstPageActivity.class));
				finish();
			}
		}.execute();
	}
}
