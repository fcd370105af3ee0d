/*
 * Settings screen for choosing caller videos. Tapping "set video" clears openfromcontact and opens
 * a video picker with request 200. Tapping "contact video" opens Fun_GetContacts. When a pick
 * comes back, onActivityResult turns the returned Uri into a file path. If openfromcontact is
 * true, the path is stored in the database with the contact name and number held in
 * Fun_Global_Static. Otherwise it becomes the default video path in preferences. LoadAd also shows
 * an interstitial as soon as it loads and a banner at the bottom.
 */
package com.milavia.world.video.callerid;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Fun_SetVideoActivity extends ActionBarActivity {
    public static Typeface font_type;
    public static Typeface roboto_font_type;
    AdRequest banner_adRequest;
    Fun_Global_Static globalVariable;
    TextView txt_app_header;
    TextView txt_set_video,txt_contact_video;
    RelativeLayout rel_set_video,rel_contact_video;
    AdView admob_banner_view_bottom;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;
    String videoPath;
    Boolean show_ad;
    Fun_DatabaseHandler db = new Fun_DatabaseHandler(this);
    static String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Getting Display Object
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        setContentView(R.layout.fun_activity_set_video);

        // Fonts are loaded before setupActionbar because it applies font_type to the header.
        roboto_font_type = Typeface.createFromAsset(getAssets(), Fun_AppHelper.roboto_font_path);
        font_type = Typeface.createFromAsset(getAssets(), Fun_AppHelper.font_path);

        setupActionbar();
        // Called after setContentView, since LoadAd looks up the banner view by id.
        LoadAd();

        // The cast only works if the manifest names Fun_Global_Static as the application class;
        // otherwise it throws ClassCastException.
        globalVariable = (Fun_Global_Static)getApplicationContext();

        rel_set_video = (RelativeLayout)findViewById(R.id.fun_setvideo_setvideo_layout);
        rel_contact_video = (RelativeLayout)findViewById(R.id.fun_setvideo_contactvideo_layout);

        txt_set_video = (TextView)findViewById(R.id.fun_setvideo_txt_setvideo);
        txt_contact_video = (TextView)findViewById(R.id.fun_setvideo_txt_contactvideo);

        txt_set_video.setTypeface(font_type);
        txt_contact_video.setTypeface(font_type);

        rel_set_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared here so that a video picked from this button goes to the default path,
                // not to a contact.
                Fun_Global_Static.openfromcontact=false;
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("video/*");
                startActivityForResult(photoPickerIntent, 200);

            }
        });


        rel_contact_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GetContactsScreen();
            }
        });

    }

    protected void GetContactsScreen()
    {
        Intent contactsIntent=new Intent(getApplicationContext(),Fun_GetContacts.class);
        startActivity(contactsIntent);
        this.overridePendingTransition(R.anim.fun_slide_in_right,
                R.anim.fun_slide_out_left);
    }


    /*setup action bar*/
    private void setupActionbar() {

        txt_app_header = (TextView) findViewById(R.id.fun_setvideo_txt_header);
        txt_app_header.setTypeface(font_type);
        txt_app_header.setText("Set Video");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick leaves both the database and the
        // preferences untouched.
        if (resultCode == RESULT_OK) {
            videoPath = getRealPathFromURI(data.getData());
            if(Fun_Global_Static.openfromcontact==true)
            {
                // put data in db
                db.addContact(new Fun_Contact_Data(Fun_Global_Static.contact_name, Fun_Global_Static.contact_no,videoPath));
                Toast.makeText(getApplicationContext(), "Successfully inserted", Toast.LENGTH_LONG).show();

                // Restarts this screen with CLEAR_TOP, which removes activities above an existing
                // instance, such as the contacts screen, and then finishes the current one.
                Intent i = new Intent(getApplicationContext(), Fun_SetVideoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(i);
                finish();

            }
            else
            {
                Toast.makeText(getApplicationContext(), "Video Selected", Toast.LENGTH_SHORT).show();
                Fun_Preferences_Value.setSelectedVideoPath(Fun_Preferences_Value.video_path_key, videoPath, Fun_SetVideoActivity.this);
            }
        }

    }

    public String getRealPathFromURI(Uri contentUri) {
        // MediaStore.Images.Media.DATA is the shared MediaColumns.DATA column, so the same query
        // also resolves video Uris to a file path.
        Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the first row only and assumes the query returned one.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    private void LoadAd() {
        Fun_HomeWatcher mHomeWatcher = new Fun_HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new Fun_HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("Home::", "On Home Called...");

                // Moves the task back, finishes and kills the process, so all static state in
                // Fun_Global_Static is lost after Home is pressed.
                moveTaskToBack(true);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());


            }
            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();

        final InterstitialAd interstitial = new InterstitialAd(Fun_SetVideoActivity.this);
        interstitial.setAdUnitId(getString(R.string.fun_admob_inter_ad_unit));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        /** Listen for ad is loaded or not **/
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                // Shows the interstitial the moment it has loaded, so it can appear over this
                // screen at any time during use.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {

            }
        });

        AdView mAdView = (AdView) findViewById(R.id.fun_banner_ad);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();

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
        finish();
        this.overridePendingTransition(R.anim.fun_slide_in_left,
                R.anim.fun_slide_out_right);
    }


    /**
     * Adds a press effect to a button. ACTION_DOWN tints its background with semi-transparent
     * black using SRC_ATOP, and ACTION_UP clears the tint. Returning false leaves the event
     * unconsumed, so click listeners still fire.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(
                                Color.parseColor("#4D000000"),
                                PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

}
