/*
 * Shows a full-screen incoming-call screen that plays a video behind themed answer and reject
 * buttons. onCreate reads the caller number from the launching intent and uses its last ten digits
 * to look up a saved contact. It picks that contact's video, or else the globally chosen one, plus
 * a theme number that selects the button and photo drawables. Once the surface exists,
 * surfaceCreated starts the player, and the completion listener starts it again. Answer sends a
 * headset-hook key and reject ends the call through the hidden telephony interface. A call-state
 * listener closes the screen when the call goes off-hook or idle, and onDestroy undoes the
 * listener, keyguard and player set up in onCreate.
 */
package com.milavia.world.video.callerid;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class Fun_Activity_Incomingcall extends Activity implements
		SurfaceHolder.Callback {

	int themeno;
	PackageManager pm;
	private SurfaceHolder holder;
	private SurfaceView mPreview;
	private MediaPlayer mp;
	private Thread splashTread;
	ImageView btnAccept, btnReject, btnSms, sendButton;
	protected int _splashTime = 30000;
	TextView txtInfo, txtLogInfo, name1;
	/**
	 * Points at the most recently created instance; onCreate sets it and nothing in this class
	 * clears it.
	 */
	public static Activity incommimg_activity;
	static String contactName;
	static String contactID;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
	static String Numberr = null;
	public static String number;
	public static TextView text;
	PhoneCallListener phoneCallListener;
	TelephonyManager telephonyManager;
	String final_contact;
	private static final String TAG = null;
	Context c;
	Fun_DatabaseHandler db;
	Fun_Contact_Data contact;
	private static final boolean USE_ITELEPHONY = true;
	static TelephonyManager localTelephonyManager;
	/**
	 * Static flag shared across instances; the reject, call-state and intent-extra paths set it
	 * false before finishing.
	 */
	static Boolean isActivityOpened = false;
	String temp_no, temp_video;
	public static String filepath;
	public static final String PREFS_NAME = "trans_call";
	public static final String KEY_p_id = "trans_call";
	public static String dangerString;

	double getSound = 7.0;

	public static boolean isstarttimertask = false;

	private final Handler handlernew = new Handler();
	boolean pausing = false;

	PhoneStateListener listener;
	ContextWrapper context;
	Intent intent;
	SharedPreferences.Editor editor;

	AdView admob_banner_view_bottom;
	AdRequest banner_adRequest;

	SharedPreferences share;

	ContextWrapper acontext;
	int value1, value2;

	String video_path;
	OutputStream mmOutputStream;

	ImageView Image_Photo;
	Bitmap photo = null;
	KeyguardManager.KeyguardLock keyguardLock;
	

	private final Runnable sendUpdatesToUI = new Runnable() {

		@Override
		public void run() {
			// Reposting before the check keeps this poll running every 100 ms until onDestroy
			// removes the callback.
			handlernew.postDelayed(this, 100);

			if (getSound > 7) {

				Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
				i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
						KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				sendOrderedBroadcast(i, "android.permission.CALL_PRIVILEGED");

				finish();

			}
		}

	};

	@Override
	protected void onDestroy() {
		// The runnable reposts itself, so it must be removed here or the handler keeps running it
		// against a finished activity.
		handlernew.removeCallbacks(sendUpdatesToUI);
		// The null checks cover an onCreate that threw before these were set, because its catch
		// swallows the exception and the activity still reaches onDestroy.
		if (telephonyManager != null)
			telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		if (keyguardLock != null)
			keyguardLock.reenableKeyguard();
		if (mp != null)
			mp.release();

		super.onDestroy();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.fun_activity_incomingcall);

			db = new Fun_DatabaseHandler(this);

			// If the "incoming_number" extra is absent, number is null and the length check below
			// throws; the outer catch only logs it, so the screen stays up with no video or button
			// actions.
			number = getIntent().getStringExtra("incoming_number");

			phoneCallListener = new PhoneCallListener();
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);

			// Keeps the last ten characters as the database key, e.g. "+919876543210" (13 chars)
			// gives substring(3) = "9876543210"; numbers of ten or fewer characters pass
			// unchanged.
			String final_contact = (number.length() <= 10 ? number : number
					.substring(number.length() - 10));

			// getContact can return null when no row matches; temp_no then stays null and the
			// equals test below takes the global-video branch.
			contact = db.getContact(final_contact);

			if (contact != null) {

				temp_no = contact.getPhoneNumber();
				temp_video = contact.getVideoPath();

			}

			incommimg_activity = this;
			c = this;

			localTelephonyManager = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);

			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			keyguardLock = keyguardManager
					.newKeyguardLock("MyKeyguardLock");
			// Disables the keyguard so the call screen can show over the lock screen, until
			// onDestroy enables it again.
			keyguardLock.disableKeyguard();

			 LoadAd();

			share = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());

			themeno = Fun_Preferences_Value.getThemeNo(
					Fun_Preferences_Value.theme_no_key, this);

			video_path = Fun_Preferences_Value.getSelectedVideoPath(
					Fun_Preferences_Value.video_path_key, this);

			// The per-contact video is used only when the stored number equals the ten-digit key
			// exactly; the theme is read from the same preference in both branches.
			if (final_contact.equals(temp_no)) {

				// if same contact==1
				video_path = temp_video;
				themeno = Fun_Preferences_Value.getThemeNo(
						Fun_Preferences_Value.theme_no_key, this);

			} else {

				// if same contact==0
				video_path = Fun_Preferences_Value.getSelectedVideoPath(
						Fun_Preferences_Value.video_path_key, this);

				themeno = Fun_Preferences_Value.getThemeNo(
						Fun_Preferences_Value.theme_no_key, this);

			}

			// Removing before posting leaves a single copy of the runnable queued even if onCreate
			// runs again on this handler.
			handlernew.removeCallbacks(sendUpdatesToUI);
			handlernew.postDelayed(sendUpdatesToUI, 100);

			if (getIntent().getBooleanExtra("EXIT", false)) {
				isActivityOpened = false;
				finish();
			}
			isActivityOpened = true;

			Numberr = getIntent().getExtras().getString("number");

			pm = getPackageManager();

			text = (TextView) findViewById(R.id.fun_phon_num);
			text.setText(number);

			name1 = (TextView) findViewById(R.id.fun_cont_name);

			// An intent that carries a "number" extra closes this screen 10 ms later, after that
			// value has been copied into Numberr.
			if (getIntent().hasExtra("number")) {

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						isActivityOpened = false;
						finish();
					}
				}, 10);

			}

			getWindow().setFormat(PixelFormat.UNKNOWN);

			mPreview = (SurfaceView) findViewById(R.id.fun_SurfaceVideo);
			holder = mPreview.getHolder();

			// The surface buffer is fixed at 800 by 480 whatever the view size, and the system
			// scales it to fit the view.
			holder.setFixedSize(800, 480);
			holder.addCallback(this);
			// Older platforms need the push-buffer type for MediaPlayer output; newer ones set it
			// on their own.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			mp = new MediaPlayer();
			// Each time playback ends, play() runs again, so the video repeats for as long as the
			// player lives.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {

					play();

				}
			});

			Image_Photo = (ImageView) findViewById(R.id.fun_Image_Photo);

			// Accept Call
			btnAccept = (ImageView) findViewById(R.id.fun_answer);
			buttonEffect(btnAccept);

			btnReject = (ImageView) findViewById(R.id.fun_reject);

			buttonEffect(btnReject);

			// Theme numbers 0 to 5 map to drawable sets 1 to 6, and any other value falls back to
			// set 1; e.g. themeno 3 uses fun_theme_call_4, fun_theme_end_4 and fun_theme_4.
			switch (themeno) {

			case 0:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_1);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_1);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_1);

				break;
			case 1:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_2);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_2);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_2);

				break;

			case 2:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_3);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_3);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_3);

				break;

			case 3:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_4);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_4);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_4);

				break;
			case 4:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_5);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_5);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_5);

				break;
			case 5:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_6);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_6);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_6);

				break;
			default:

				btnAccept.setBackgroundResource(R.drawable.fun_theme_call_1);
				btnReject.setBackgroundResource(R.drawable.fun_theme_end_1);
				Image_Photo.setBackgroundResource(R.drawable.fun_theme_1);

				break;
			}

			btnAccept.setOnClickListener(new View.OnClickListener() {

				public void onClick(View paramView) {

					try {
						// The half-second sleep runs on the UI thread, so the screen takes no
						// input until it returns.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					recivecall();

				}
			});

			// Reject Call
			btnReject.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					RejectCall();

				}

			});

			// Fills the name view from the system contacts before the number is shortened below.
			getContactDetails(number); // For Contact Name

			// Strips a leading "0", then a "+91" prefix, from the static field only, after the
			// display and both lookups have used the raw value; e.g. "09876543210" becomes
			// "9876543210".
			if (number != null) {
				if (number.startsWith("0"))
					number = number.substring(1);

				if (number.startsWith("+91"))
					number = number.substring(3);
			}

		} catch (Exception e) {

			Log.d("Exception", e.toString());

			e.printStackTrace();

		}

	}

	private void LoadAd() {

	}

       

	/**
	 * Looks up the number shown in text, which onCreate set to the same value, so text must be
	 * bound before this call.
	 */
	private void getContactDetails(String number) {
		Cursor cursor = getContentResolver().query(

				Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(text.getText().toString())),

				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
						ContactsContract.PhoneLookup._ID }, null, null,
				ContactsContract.PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

		// A null cursor leaves contactName and the name view unchanged; no match sets contactName
		// but not the view; with several matches, the first row of the name-sorted result wins.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				contactName = cursor
						.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
				contactID = cursor
						.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

				name1.setText(contactName);

			} else {
				contactName = "theme_1_bg Caller";
			}

			cursor.close();
		}
	}

	/**
	 * Runs on a new thread so the shell command started by Runtime.exec does not block the UI. The
	 * command injects a headset-hook key press, which answers a ringing call.
	 */
	private void recivecall() {
		new Thread(new Runnable() {

			public void run() {
				try {
					Runtime.getRuntime().exec(
							"input keyevent "
									+ Integer
											.toString(KeyEvent.KEYCODE_HEADSETHOOK));
				} catch (IOException e) {
					// Runtime.exec(String) had an I/O problem, try to fall
					// back
					Intent buttonDown = new Intent(
							Intent.ACTION_MEDIA_BUTTON)
							.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
									KeyEvent.ACTION_DOWN,
									KeyEvent.KEYCODE_HEADSETHOOK));

					Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON)
							.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
									KeyEvent.ACTION_UP,
									KeyEvent.KEYCODE_HEADSETHOOK));

					// Sends a down event then an up event to make one full press; only receivers
					// holding CALL_PRIVILEGED get these ordered broadcasts.
					getApplicationContext().sendOrderedBroadcast(buttonDown,
							"android.permission.CALL_PRIVILEGED");

					getApplicationContext().sendOrderedBroadcast(buttonUp,
							"android.permission.CALL_PRIVILEGED");

					finish();

				}
			}
		}).start();
	}

	/**
	 * Ends the call by reflection. It builds a ServiceManager proxy from a local binder, fetches
	 * the "phone" service binder, wraps it with the stub's asInterface and invokes endCall. It
	 * relies on the first nested class of ITelephony being that stub. Any failure is only logged
	 * and the activity stays open.
	 */
	public void disconnectCall() {
		try {

			String serviceManagerName = "android.os.ServiceManager";
			String serviceManagerNativeName = "android.os.ServiceManagerNative";
			String telephonyName = "com.android.internal.telephony.ITelephony";
			Class<?> telephonyClass;
			Class<?> telephonyStubClass;
			Class<?> serviceManagerClass;
			Class<?> serviceManagerNativeClass;
			Method telephonyEndCall;
			Object serviceManagerObject;
			telephonyClass = Class.forName(telephonyName);
			telephonyStubClass = telephonyClass.getClasses()[0];
			serviceManagerClass = Class.forName(serviceManagerName);
			serviceManagerNativeClass = Class.forName(serviceManagerNativeName);

			Method getService =
			serviceManagerClass.getMethod("getService", String.class);

			Method tempInterfaceMethod = serviceManagerNativeClass.getMethod(
					"asInterface", IBinder.class);

			Binder tmpBinder = new Binder();
			tmpBinder.attachInterface(null, "fake");

			serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
			IBinder retbinder = (IBinder) getService.invoke(
					serviceManagerObject, "phone");
			Method serviceMethod = telephonyStubClass.getMethod("asInterface",
					IBinder.class);
			Object phoneObject = serviceMethod.invoke(null, retbinder);
			telephonyEndCall = telephonyClass.getMethod("endCall");
			telephonyEndCall.invoke(phoneObject);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "FATAL ERROR: could not connect to telephony subsystem");
			Log.e(TAG, "Exception object: " + e);
		}
	}

	/**
	 * Calls TelephonyManager's private getITelephony by reflection and then endCall. Whether that
	 * works or throws, it clears isActivityOpened and finishes, so the screen closes even if the
	 * call still rings. NoSuchMethodError is caught as well, which covers an ITelephony that lacks
	 * endCall.
	 */
	private void RejectCall() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {

			Class c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			ITelephony telephonyService = (ITelephony) m
					.invoke(tm);

			telephonyService.endCall();
			isActivityOpened = false;

			finish();

		} catch (Exception | NoSuchMethodError e) {
			e.printStackTrace();

			isActivityOpened = false;

			finish();
			Log.e("Error", "FATAL ERROR: could not connect to telephony subsystem");
			Log.e("Error", "Exception object: " + e);
		}
	}

	/**
	 * Static, so it needs no instance, but it depends on localTelephonyManager from onCreate.
	 * Before that the null field throws NullPointerException, which the catch swallows like every
	 * other failure, so callers get no signal.
	 */
	public static void finishActivity() {

		try {

			Class c = Class.forName(localTelephonyManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");

			m.setAccessible(true);

			ITelephony telephonyService = (ITelephony) m
					.invoke(localTelephonyManager);

			telephonyService.endCall();

		} catch (Exception e) {
			try {
				e.toString();

			} catch (Exception ae) {
				ae.toString();
			}
		}

	}

	/**
	 * Darkens the background with a translucent black overlay while pressed and clears it on
	 * release. Returning false lets the click listener still fire. The view must have a background
	 * drawable, which the theme switch gives both buttons.
	 */
	public static void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings({ "deprecation" })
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

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

	}

	/**
	 * Playback starts only here, once the surface exists, because the player needs a display to
	 * draw video into.
	 */
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		mp.setDisplay(surfaceholder);
		play();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {

	}

	/**
	 * Errors from setDataSource or prepare are logged and leave the player unstarted. On a replay
	 * the player has already played to the end, so setDataSource throws IllegalStateException and
	 * start() plays it again from the start.
	 */
	void play() {

		try {
			mp.setDataSource(this, Uri.parse(video_path));
			mp.prepare();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
			return;
		}
		mp.start();
	}

	/**
	 * Registered in onCreate for call-state changes and unregistered in onDestroy.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		String LOG_TAG = "Call outgoing";
		public boolean wasRinging;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Off-hook (answered) and idle (ended, or already idle when first registered) both
			// close the screen.
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:

				Log.e("DEBUG", "RINGING");

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.e("DEBUG", "OFFHOOK");

				Log.i(LOG_TAG, "OFFHOOK State : " + state);

				Log.i(LOG_TAG, "OFFHOOK");
				isActivityOpened = false;

				finish();

				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// run when class initial and phone call ended
				Log.e("DEBUG", "IDLE");
				Log.i(LOG_TAG, "OFFHOOK State : " + state);

				Log.i(LOG_TAG, "OFFHOOK");
				isActivityOpened = false;

				finish();
				break;
			}

			// While ringing, both buttons are rebound to reject and answer; the new answer
			// listener calls recivecall without the half-second pause. The listener is registered
			// before the buttons are looked up, so an early callback can hit null buttons, and the
			// catch just returns.
			if (TelephonyManager.CALL_STATE_RINGING == state) {

				Log.i(LOG_TAG, "RINGING number : " + incomingNumber);
				// incoming call

				try {

					btnReject.setOnClickListener(new View.OnClickListener() {

						public void onClick(View view) {

							RejectCall();

						}

					});

					Log.i(LOG_TAG, "RINING State : " + state);

					btnAccept.setOnClickListener(new View.OnClickListener() {

						public void onClick(View view) {
							recivecall();

						}
					});

					Log.i(LOG_TAG, "RINING State : " + state);

				} catch (Exception e) {
					return;
				}
			}

		}

	}

}
