/*
 * Main screen: an auto-scrolling pager with a circle indicator shows one fragment per entry in
 * DataBinder's app list, an image toggles an on/off flag stored through Fun_Preferences_Value, and
 * floating buttons open rate, share, more-apps and three settings screens. The toggle needs a
 * saved video path first; with none, it opens a video picker whose result for request 200 saves
 * the path, and a later tap then flips the flag. Two floating menus are kept apart: expanding
 * either one collapses the other.
 */
package com.dratavio.jdd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.milavia.world.video.callerid.Fun_AdjustSoundActivity;
import com.milavia.world.video.callerid.Fun_Preferences_Value;
import com.milavia.world.video.callerid.Fun_SetVideoActivity;
import com.milavia.world.video.callerid.Fun_ThemesActivity;
import com.milavia.world.video.callerid.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstPageActivity extends ActionBarActivity implements View.OnClickListener {
	private PagerAdapter mAdapter;
	private fun_CirclePageIndicator mIndicator;
	/**
	 * Public and static, so it is reachable without an instance; it holds the pager of whichever
	 * instance ran onCreate last.
	 */
	public static fun_AutoScrollViewPager mPager;
	private  ImageView onOff;
	/**
	 * Local copy of the stored flag, used to pick the icon; ServiceOnOffProcess rereads the stored
	 * value before flipping it.
	 */
	private boolean service_on_off;

	Context con;

	ArrayList<HashMap<String, String>> imageArray;
	private int i=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fun_activity_firstpage);
		
		
		// The page count comes from DataBinder.getApps(), so that list must be set before this
		// activity is created.
		mAdapter = new PagerAdapter(getSupportFragmentManager());
		mPager = (fun_AutoScrollViewPager) findViewById(R.id.fun_fun_pager);
		mPager.setAdapter(mAdapter);

		mIndicator = (fun_CirclePageIndicator) findViewById(R.id.fun_fun_indicator);
		
		// Bound after setAdapter so the indicator is attached to a pager that already has its
		// pages; auto-scroll starts once both are wired.
		mIndicator.setViewPager(mPager);
		mPager.startAutoScroll();
		con=getApplicationContext();
		Drawable colorDrawable = new ColorDrawable(Color.parseColor("#000000"));
		getSupportActionBar().setBackgroundDrawable(colorDrawable);


		onOff = (ImageView) findViewById(R.id.fun_imageView1);
		onOff.setOnClickListener(this);

		FloatingActionButton fun_more_apps=(FloatingActionButton) findViewById(R.id.fun_more_apps);
		fun_more_apps.setOnClickListener(this);

		FloatingActionButton fun_share_us=(FloatingActionButton) findViewById(R.id.fun_share_us);
		fun_share_us.setOnClickListener(this);

		FloatingActionButton fun_rate_us=(FloatingActionButton) findViewById(R.id.fun_rate_us);
		fun_rate_us.setOnClickListener(this);

		FloatingActionButton fun_firstRight=(FloatingActionButton) findViewById(R.id.fun_firstRight);
		fun_firstRight.setOnClickListener(this);

		FloatingActionButton fun_secondRight=(FloatingActionButton) findViewById(R.id.fun_secondRight);
		fun_secondRight.setOnClickListener(this);

		FloatingActionButton fun_ThirdRight=(FloatingActionButton) findViewById(R.id.fun_ThirdRight);
		fun_ThirdRight.setOnClickListener(this);

		final FloatingActionsMenu leftlabel = (FloatingActionsMenu) findViewById(R.id.fun_multiple_actions);
		final FloatingActionsMenu rightlabel = (FloatingActionsMenu) findViewById(R.id.fun_right_labels);


		// The right menu starts expanded; its listener is attached afterwards, so this expand does
		// not run the collapse of the left menu.
		rightlabel.expand();

		rightlabel.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener(){

			@Override
			public void onMenuExpanded() {
				// Each menu's expand listener collapses the other, so after either one opens only
				// that one stays expanded.
				leftlabel.collapse();
				
				
			}

			@Override
			public void onMenuCollapsed() {

			}

		});


		leftlabel.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener(){

			@Override
			public void onMenuExpanded() {
				rightlabel.collapse();

			}

			@Override
			public void onMenuCollapsed() {

			}

		});


		// The icon at start reflects the saved flag; the value used when nothing is saved is
		// decided inside Fun_Preferences_Value.
		service_on_off = Fun_Preferences_Value.getIsServiceOnOff(Fun_Preferences_Value.service_key,this);

		if(service_on_off){
			onOff.setImageResource(R.drawable.fun_icon_service_on_selector);

		}else{
			onOff.setImageResource(R.drawable.fun_icon_service_off_selector);

		}

	}



	/**
	 * The video picked for request 200 becomes the default video, as in Fun_SetVideoActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == RESULT_OK) {
			// Only the first row of the DATA column is read, which gives the file path of the
			// picked video.
			Cursor cursor = managedQuery(data.getData(), new String[] { MediaStore.Video.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			Fun_Preferences_Value.setSelectedVideoPath(Fun_Preferences_Value.video_path_key, cursor.getString(0), this);
			Toast.makeText(this, "Video Selected", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	/**
	 * Example: with no saved path (length 0) it shows "Select Video" and opens the picker, leaving
	 * the flag alone; with a path and the flag true it saves false, shows the off icon and
	 * "Service Stopped"; with the flag false it saves true, shows the on icon and "Service
	 * Started".
	 */
	protected void ServiceOnOffProcess() {


		String video = Fun_Preferences_Value.getSelectedVideoPath(Fun_Preferences_Value.video_path_key,FirstPageActivity.this);

		if(video.length()==0){
			Toast.makeText(FirstPageActivity.this, "Select Video", Toast.LENGTH_SHORT).show();
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("video/*");							
			startActivityForResult(photoPickerIntent, 200);    

		}
		else{
			// Rereads the stored flag instead of trusting the field, so the toggle always starts
			// from the last saved state.
			service_on_off =  Fun_Preferences_Value.getIsServiceOnOff(Fun_Preferences_Value.service_key,FirstPageActivity.this);

			if(service_on_off){ // stop

				service_on_off=false;

				Fun_Preferences_Value.setIsServiceOnOff(Fun_Preferences_Value.service_key, service_on_off, FirstPageActivity.this);

				onOff.setImageResource(R.drawable.fun_icon_service_off_selector);

				Toast.makeText(getApplicationContext(),"Service Stopped", Toast.LENGTH_SHORT).show();

			}
			else{	// start

				service_on_off=true;
				Fun_Preferences_Value.setIsServiceOnOff(Fun_Preferences_Value.service_key, service_on_off, FirstPageActivity.this);
				onOff.setImageResource(R.drawable.fun_icon_service_on_selector);
				Toast.makeText(FirstPageActivity.this,"Service Started", Toast.LENGTH_SHORT).show();

			}
		}


	}

	@Override
	public void onClick(View v) {


		switch (v.getId()) {
		case R.id.fun_imageView1:
			ServiceOnOffProcess();

			break;
		case R.id.fun_rate_us:
			// Tries the store app's market: link first; if no activity can handle it, falls back
			// to the web page for the same package.
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
			}
			break;

		case R.id.fun_share_us:
			// The toast shows before the chooser; any exception while building or starting the
			// share intent is caught and ignored, so nothing further happens.
			Toast.makeText(con, "Select Application", Toast.LENGTH_SHORT).show();

			try
			{
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "");
				String sAux = "\nLet me recommend you this application\n\n";
				// The shared text ends with the web store link built from this app's own package
				// name.
				sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "Share App"));
			}
			catch(Exception e)
			{
			}

			break;

		case R.id.fun_more_apps:
			startActivity(new Intent(this, MoreActivity.class));
			break;
		case R.id.fun_firstRight:


			startActivity(new Intent(this, Fun_SetVideoActivity.class));
			// Each of the three settings screens opens with the same slide-in-from-right
			// transition, applied right after startActivity so it affects that launch.
			overridePendingTransition(R.anim.fun_slide_in_right,R.anim.fun_slide_out_left);


			break;
		case R.id.fun_secondRight:
			startActivity(new Intent(this, Fun_AdjustSoundActivity.class));
			overridePendingTransition(R.anim.fun_slide_in_right,R.anim.fun_slide_out_left);


			break;

		case R.id.fun_ThirdRight:
			startActivity(new Intent(this, Fun_ThemesActivity.class));
			overridePendingTransition(R.anim.fun_slide_in_right,R.anim.fun_slide_out_left);

			break;

		default:
			break;
		}


	}





	/**
	 * FragmentStatePagerAdapter builds pages on demand by position and may destroy off-screen
	 * fragments, keeping only their saved state.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter
	{
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}



		@Override
		public int getCount() {
			// The count is read from the shared list each time it is asked for, so it follows that
			// list's current size.
			return DataBinder.getApps().size();
		}

		@Override
		public Fragment getItem(int position) {
			// Only the position is passed in; the page gets no other data from this adapter.
			return fun_TestFragment.create(position);
		}
	}





}
