/*
 * Shows a grid of call-screen themes and saves the tapped one as the chosen theme. onCreate loads
 * the fonts, sets the header, starts the home-button watcher and the ads, then runs GetThemesTask.
 * That task decodes three drawable bitmaps for each theme number (background, receive button, end
 * button) into array_themes off the main thread. It then sends message 0 to data_handler, which
 * builds a Fun_ThemesAdapter over that same list on the main thread, attaches it to the grid and
 * closes the progress dialog. Tapping a cell stores its position and closes the activity with a
 * slide animation.
 */
package com.milavia.world.video.callerid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.milavia.world.video.callerid.adapter.Fun_ThemesAdapter;
import com.milavia.world.video.callerid.classes.Fun_ThemesClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Fun_ThemesActivity extends Activity {

	/**
	 * Static, so other classes can use the typefaces this activity loaded; they are reloaded from
	 * the Fun_AppHelper asset paths on every onCreate.
	 */
	public static Typeface font_type,roboto_font_type;
	private Fun_CustomProgressDialog mCustomProgressDialog;
	Fun_ThemesAdapter themes_adapter;
	Fun_ThemesClass themes_data;
	GridView gridview;
	/**
	 * GetThemesTask fills this list and the adapter is given this same object, so both work on one
	 * list.
	 */
	ArrayList<Fun_ThemesClass> array_themes=new ArrayList<Fun_ThemesClass>();
	GetThemesTask get_themes_task;
	TextView txt_app_header;
	
	InterstitialAd admob_interstitial;
	AdView admob_banner_view_bottom;
	AdRequest interstial_adRequest, 
	banner_adRequest;
	Boolean show_ad;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fun_activity_themes);
		
		// The fonts must be loaded before setupActionbar, which applies font_type to the header.
		roboto_font_type = Typeface.createFromAsset(getAssets(), Fun_AppHelper.roboto_font_path);
		font_type = Typeface.createFromAsset(getAssets(), Fun_AppHelper.font_path);
		
		setupActionbar();
		
		LoadAd();
		// Created before the task starts so that onPreExecute shows this instance rather than
		// building a new one.
		mCustomProgressDialog=new Fun_CustomProgressDialog(this);
		gridview = (GridView) findViewById(R.id.fun_gridview);
		
		get_themes_task=new GetThemesTask();
		get_themes_task.execute();
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// The zero-based grid position is saved under both keys, so tapping the first cell
				// stores 0 even though that theme's theme_no is 1.
				Fun_Preferences_Value.setThemeNo(Fun_Preferences_Value.theme_no_key, position,Fun_ThemesActivity.this);
				Fun_Preferences_Value.setThemePosition(Fun_Preferences_Value.theme_position_key, position,Fun_ThemesActivity.this);
				
				// The adapter reads the saved position each time it binds a cell, so refreshing
				// moves the selected marker to the new cell.
				themes_adapter.notifyDataSetChanged();
				
				finish();
				overridePendingTransition(R.anim.fun_slide_in_left, R.anim.fun_slide_out_right);
			}
		});
		
	}
	
	private void setupActionbar() {
		txt_app_header=(TextView) findViewById(R.id.fun_themes_txt_header);
		txt_app_header.setTypeface(font_type);
		txt_app_header.setText("Choose Theme");
	}
	
	private void LoadAd() {
		// When home is pressed, the activity is sent to the back, finished, and then the whole app
		// process is killed.
		Fun_HomeWatcher mHomeWatcher = new Fun_HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new Fun_HomeWatcher.OnHomePressedListener() {
		    @Override
		    public void onHomePressed() {
		    	Log.e("Home::", "On Home Called...");
		    	Fun_ThemesActivity.this.moveTaskToBack(true);
				Fun_ThemesActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
		    }
		    @Override
		    public void onHomeLongPressed() {
		    }
		});
		mHomeWatcher.startWatch();
		
		// Load an interstitial ad and show it as soon as it has loaded.
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.fun_admob_inter_ad_unit));
		AdRequest interstitial_request = new AdRequest.Builder().build();
		interstitial.loadAd(interstitial_request);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			if (interstitial.isLoaded()) {
				interstitial.show();
			} else {
				// If the interstitial is not loaded, it won't be shown.
				Log.d("errorrrrrrrrr",
				"Interstitial ad was not ready to be shown.");
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				
			}
		});
		
		// The banner loads separately from the interstitial and does not wait for it.
		AdView banner_view = (AdView) findViewById(R.id.fun_banner_ad);
		AdRequest banner_request = new AdRequest.Builder().build();
		banner_view.loadAd(banner_request);
	}
	
/**
 * Builds a new dialog if none exists, so it can be called before the dialog field is set.
 */
public void showProgressBar(){
		
		if(mCustomProgressDialog!=null){
			mCustomProgressDialog.show("");
		}else{
			mCustomProgressDialog=new Fun_CustomProgressDialog(this);
			mCustomProgressDialog.show("");
		}
		
	}

	public void dismissProgressBar(){
		
		if(mCustomProgressDialog!=null){
			mCustomProgressDialog.dismiss("");
		}
	}
	
	 /**
	  * The Handler is created as the activity is constructed on the main thread, so handleMessage
	  * can safely touch the grid. Message 0 means the list is built, and 99 only closes the
	  * dialog.
	  */
	 private Handler data_handler = new Handler() {
	      public void handleMessage(Message msg) {
	           switch (msg.what) {
	           case 0:
	        	   // If the list is empty, the grid gets no adapter and only the dialog is closed.
	        	   if(array_themes.size()>0){
	        		   themes_adapter =new Fun_ThemesAdapter(Fun_ThemesActivity.this,R.layout.fun_theme_grid_raw,array_themes);
	        		   gridview.setAdapter(themes_adapter);
	        	   }
	        	   dismissProgressBar();
	        	   break;
	           case 99:
	        	   dismissProgressBar();
	                break;
	           }
	      }
	 };
	 
	 public class GetThemesTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				showProgressBar();
			}

			@Override
			public String doInBackground(String... f_url) {
				try {
					// The list is cleared first so that running the task again does not add each
					// theme twice.
					array_themes.clear();
					// Themes are numbered from 1 to total_theme inclusive; with a total of 3, the
					// resources looked up are prefix1, prefix2 and prefix3 for each of the three
					// prefixes.
					for(int counter_theme=1;counter_theme<=Fun_AppHelper.total_theme;counter_theme++){
						
						Bitmap theme_bitmap = BitmapFactory.decodeResource( getResources(),
								getResources().getIdentifier(Fun_AppHelper.theme_bg_img_prefix+ counter_theme , "drawable",	getPackageName()));
						
						Bitmap theme_receive_bitmap = BitmapFactory.decodeResource( getResources(),
								getResources().getIdentifier(Fun_AppHelper.theme_receive_img_prefix+ counter_theme , "drawable",	getPackageName()));
						
						Bitmap theme_end_bitmap = BitmapFactory.decodeResource( getResources(),
								getResources().getIdentifier(Fun_AppHelper.theme_end_img_prefix+ counter_theme , "drawable",	getPackageName()));
						
						themes_data=new Fun_ThemesClass();
						themes_data.theme_no=counter_theme;
						themes_data.theme_bg=theme_bitmap;
						themes_data.theme_receive_button=theme_receive_bitmap;
						themes_data.theme_end_button=theme_end_bitmap;
						
						array_themes.add(themes_data);
					}
					
					// Message 0 is sent only if the whole loop finishes; an exception skips it and
					// the grid stays empty.
					data_handler.sendMessage(
							data_handler.obtainMessage(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String file_url) {
				// Closing the dialog here as well means it also closes when doInBackground hit an
				// exception and sent no message.
				dismissProgressBar();
			}
		}
	 
	 @Override
	protected void onDestroy() {
	    // show_ad is set before the superclass teardown runs.
	    show_ad=false;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// This uses the same slide-out animation as leaving through a grid tap.
		overridePendingTransition(R.anim.fun_slide_in_left, R.anim.fun_slide_out_right);
	}
}
