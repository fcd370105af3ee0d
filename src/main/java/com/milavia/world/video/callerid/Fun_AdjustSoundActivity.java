/*
 * Lets the user set the ringer and media volumes with two seek bars that write straight to the
 * system AudioManager. onCreate loads two fonts from assets before the header and labels use them.
 * It then sizes each bar to its stream's maximum and places it at the current level. LoadAd closes
 * the whole process on Home, shows an interstitial as soon as it loads and loads a banner, and
 * Back leaves with a slide animation.
 */
package com.milavia.world.video.callerid;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Fun_AdjustSoundActivity extends ActionBarActivity {

	// Global application object
	Fun_Global_Static globalVariable;

	// Typeface global
	public static Typeface font_type, roboto_font_type;

	// UI
	TextView txt_app_header, txt_ring_volumn, txt_media_volumn;
	SeekBar ring_seekBar, media_seekBar;

	String videoPath;
	AudioManager audio_ring, audio_media;
	static String cid;
	/**
	 * Built during field initialisation, before onCreate runs, with this activity as its context.
	 */
	Fun_DatabaseHandler db = new Fun_DatabaseHandler(this);

	// For AdMob Ad
	Boolean show_ad;
	InterstitialAd admob_interstitial;
	AdView admob_banner_view_bottom;
	AdRequest interstial_adRequest, banner_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Get screen metrices
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		setContentView(R.layout.fun_activity_set_sound);

		// The fonts are loaded before setupActionbar and the label calls that read these static
		// fields; a missing asset file makes createFromAsset throw and onCreate fail.
		roboto_font_type = Typeface.createFromAsset(getAssets(),
				Fun_AppHelper.roboto_font_path);
		font_type = Typeface.createFromAsset(getAssets(),
				Fun_AppHelper.font_path);

		setupActionbar();
		LoadAd();

		// Static Global
		globalVariable = (Fun_Global_Static) getApplicationContext();

		// Componenets
		txt_ring_volumn = (TextView) findViewById(R.id.fun_setsound_txt_ring_volumn);
		txt_media_volumn = (TextView) findViewById(R.id.fun_setsound_txt_media_volumn);
		ring_seekBar = (SeekBar) findViewById(R.id.fun_setsound_seekbar_ring_volumn);
		media_seekBar = (SeekBar) findViewById(R.id.fun_setsound_seekbar_media_volumn);

		// Fonts
		txt_ring_volumn.setTypeface(font_type);
		txt_media_volumn.setTypeface(font_type);

		audio_ring = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentring = audio_ring.getStreamVolume(AudioManager.STREAM_RING);

		// The bar spans 0 to the stream maximum, e.g. a maximum of 7 and a current level of 5 put
		// the thumb at 5 of 7. Progress is set before the listener is attached, so this first
		// value is not written back.
		ring_seekBar
				.setMax(audio_ring.getStreamMaxVolume(AudioManager.STREAM_RING));
		ring_seekBar.setProgress(currentring);

		ring_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Flag 0 changes the volume without showing the system volume panel or playing a
				// sound.
				audio_ring.setStreamVolume(AudioManager.STREAM_RING, progress,
						0);

			}

		});

		audio_media = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The music level is read through audio_ring; stream volumes are system-wide, so this
		// gives the same value as audio_media.
		int currentmedia = audio_ring.getStreamVolume(AudioManager.STREAM_MUSIC);

		media_seekBar.setMax(audio_media
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		media_seekBar.setProgress(currentmedia);

		media_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				audio_media.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);

			}

		});

	}

	// To show header of activity
	private void setupActionbar() {

		txt_app_header = (TextView) findViewById(R.id.fun_setsound_txt_header);
		txt_app_header.setTypeface(font_type);
		txt_app_header.setText("Set Sound");

	}

	// //////////////////////////////////////////////////// ADMOB AD

	private void LoadAd() {

		// Home button manager
		Fun_HomeWatcher mHomeWatcher = new Fun_HomeWatcher(this);
		// Pressing Home sends the task back, finishes this screen and kills the process, so the
		// app exits instead of staying in the background.
		mHomeWatcher
				.setOnHomePressedListener(new Fun_HomeWatcher.OnHomePressedListener() {
					@Override
					public void onHomePressed() {
						Log.e("Home::", "On Home Called...");

						moveTaskToBack(true);
						Fun_AdjustSoundActivity.this.finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());

					}

					@Override
					public void onHomeLongPressed() {
					}
				});
		mHomeWatcher.startWatch();

		// FOR INTERSTITIAL ADD
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.fun_admob_inter_ad_unit));

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// The interstitial is shown as soon as it finishes loading, over this screen and without
		// user action; a failed load is ignored.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("errorrrrrrrrr",
							"Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

		});

		// END OF INTERTITIAL AD

		// FOR BANNER ADD NETWORK
		AdView mAdView = (AdView) findViewById(R.id.fun_banner_ad);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);

	}

	@Override
	protected void onDestroy() {

		show_ad = false;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		if (admob_interstitial != null) {
			admob_interstitial.show();
		}
		finish();
		// The slide animation replaces the default transition when this screen closes.
		overridePendingTransition(R.anim.fun_slide_in_left,
				R.anim.fun_slide_out_right);

	}

}
