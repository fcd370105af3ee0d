/*
 * Robolectric tests that open each of the app's screens from a home activity built fresh before
 * every test, then check what a tap, a seek or a picker result leaves behind: a stored preference,
 * a contacts database row, a stream volume, a toast or a finished activity. Screens are reached
 * through TestSupport.open, which taps a view and builds whichever activity that tap started.
 * Picker results are fed back with receiveResult carrying a media URI, which TestSupport's
 * provider turns into a /sdcard/Movies path. The contact list is built from TestSupport.CONTACTS,
 * so every count and name asserted here follows those two rows.
 */
package com.milavia.world.video.callerid;

import static com.milavia.world.video.callerid.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratavio.jdd.DataBinder;
import com.dratavio.jdd.FirstPageActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Rebuilt by openHome before each test, so every test starts from a new home screen.
	 */
	private FirstPageActivity home;

	@Before
	public void openHome() {
		// Registered before the home activity is created, so every contacts and media query the
		// screens make is answered by TestSupport.query.
		TestSupport.registerProviders();
		DataBinder.setApps(new ArrayList<>());
		home = Robolectric.setupActivity(FirstPageActivity.class);
	}

	@Test
	public void setVideoStoresPickedDefaultVideo() throws Exception {
		// The generic result of open is cast to the declared type, so if this tap started another
		// screen the test fails here with a ClassCastException.
		Fun_SetVideoActivity setVideo = TestSupport.open(home, R.id.fun_firstRight);
		setVideo.findViewById(R.id.fun_setvideo_setvideo_layout).performClick();
		// The tap must start an activity for result, and the picker result below is delivered
		// against this ACTION_PICK intent.
		Intent pick = shadowOf(setVideo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		shadowOf(setVideo).receiveResult(pick, Activity.RESULT_OK, TestSupport.pickedVideo("12"));
		assertEquals("Video Selected", ShadowToast.getTextOfLatestToast());
		assertEquals("/sdcard/Movies/12.mp4",
				Fun_Preferences_Value.getSelectedVideoPath(Fun_Preferences_Value.video_path_key, setVideo));
	}

	@Test
	public void contactVideosAreListedFilteredStoredAndRemoved() throws Exception {
		Fun_SetVideoActivity setVideo = TestSupport.open(home, R.id.fun_firstRight);
		Fun_GetContacts contacts = TestSupport.open(setVideo, R.id.fun_setvideo_contactvideo_layout);
		// Two rows, one per entry of TestSupport.CONTACTS.
		ListView list = contactList(contacts);
		assertEquals(2, list.getChildCount());
		View ann = list.getChildAt(0);
		assertEquals("Ann Lee", ((TextView) ann.findViewById(R.id.fun_tv_name)).getText().toString());
		// The number is shown as the provider gives it, with the country code and spaces kept.
		assertEquals("+91 98765 43210", ((TextView) ann.findViewById(R.id.fun_tv_details)).getText().toString());
		assertNotNull(((ImageView) ann.findViewById(R.id.fun_iv_photo)).getDrawable());

		CheckBox box = (CheckBox) ann.findViewById(R.id.fun_checklist);
		assertFalse(box.isChecked());
		// Ticking an unticked box starts a video picker for result, and the contact's row is
		// written once the picker's result arrives.
		box.performClick();
		Intent pick = shadowOf(contacts).getNextStartedActivityForResult().intent;
		assertEquals("video/*", pick.getType());
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, TestSupport.pickedVideo("ann"));
		assertEquals("Successfully inserted", ShadowToast.getTextOfLatestToast());
		Fun_DatabaseHandler db = new Fun_DatabaseHandler(contacts);
		// The key is the last ten digits of "+91 98765 43210", whose twelve digits include the 91
		// prefix.
		assertEquals("/sdcard/Movies/ann.mp4", db.getContact("9876543210").getVideoPath());
		// After storing, the screen returns to Fun_SetVideoActivity and finishes itself.
		assertEquals(Fun_SetVideoActivity.class.getName(),
				shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
		assertTrue(contacts.isFinishing());

		// A fresh Fun_GetContacts is built, so the ticked box below can only come from the stored
		// row, not from the earlier view.
		contacts = TestSupport.open(setVideo, R.id.fun_setvideo_contactvideo_layout);
		list = contactList(contacts);
		box = (CheckBox) list.getChildAt(0).findViewById(R.id.fun_checklist);
		assertTrue(box.isChecked());
		// Unticking a stored contact removes it at once, with no picker.
		box.performClick();
		assertEquals("Successfully Remove", ShadowToast.getTextOfLatestToast());
		assertNull(db.getContact("9876543210"));

		// The search field is the layout's first child and the list its second, as contactList
		// also assumes.
		EditText search = (EditText) ((ViewGroup) list.getParent()).getChildAt(0);
		// Upper-case "BOB" still matches "Bob Roy", so filtering ignores case, and with Ann Lee
		// dropped one row is left.
		search.setText("BOB");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob Roy", ((com.milavia.world.video.callerid.classes.Fun_ContactDetail) list.getAdapter().getItem(0)).getContact_name());
		// Clearing the text brings back both contacts.
		search.setText("");
		assertEquals(2, list.getAdapter().getCount());
	}

	/**
	 * Reaches the list by position: the content root's first child is the screen's layout, and the
	 * list is that layout's second child, so reordering the layout breaks this helper and the
	 * search lookup above.
	 */
	private static ListView contactList(Activity contacts) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) contacts.findViewById(android.R.id.content)).getChildAt(0);
		return (ListView) layout.getChildAt(1);
	}

	@Test
	public void soundSeekBarsSetRingAndMediaVolume() throws Exception {
		Fun_AdjustSoundActivity sound = TestSupport.open(home, R.id.fun_secondRight);
		AudioManager audio = (AudioManager) sound.getSystemService(Context.AUDIO_SERVICE);
		((SeekBar) sound.findViewById(R.id.fun_setsound_seekbar_ring_volumn)).setProgress(2);
		((SeekBar) sound.findViewById(R.id.fun_setsound_seekbar_media_volumn)).setProgress(9);
		// setProgress called from code reports fromUser as false, so these pass only if the
		// screen's listener sets the volume whatever that flag says, using the progress unchanged
		// as the volume index: 2 for ring, 9 for media.
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void themesLoadBehindProgressAndTapStoresTheTheme() throws Exception {
		Fun_ThemesActivity themes = TestSupport.open(home, R.id.fun_ThirdRight);
		// The progress dialog is already showing when open returns, so it is the latest dialog and
		// must hold a Fun_MaterialProgressBar.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.findViewById(R.id.fun_progress1) instanceof Fun_MaterialProgressBar);
		final GridView grid = (GridView) themes.findViewById(R.id.fun_gridview);
		// Themes load without blocking open, so the looper is idled in ten-millisecond steps until
		// the adapter is set and the dialog dismissed, failing after ten seconds.
		idleUntil(() -> grid.getAdapter() != null && !progress.isShowing());
		// One more idle runs whatever was posted once the condition held, before the cells are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, grid.getChildCount());
		for (int i = 0; i < 6; i++) {
			View cell = grid.getChildAt(i);
			String[] images = { "fun_theme_", "fun_theme_call_", "fun_theme_end_" };
			int[] views = { R.id.fun_themes_row_image, R.id.fun_themes_row_img_receive, R.id.fun_themes_row_img_end };
			for (int k = 0; k < 3; k++) {
				Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(views[k])).getDrawable()).getBitmap();
				// Cell i shows the three drawables numbered i + 1, so cell 0 shows fun_theme_1,
				// fun_theme_call_1 and fun_theme_end_1; each is found by reflection on R.drawable
				// and compared with the resource its bitmap was decoded from.
				assertEquals(R.drawable.class.getField(images[k] + (i + 1)).getInt(null), shadowOf(shown).getCreatedFromResId());
			}
			// With no theme stored yet, only the first cell is marked.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.fun_themes_row_img_selected).getVisibility());
		}

		// Position 3 stores theme number 3 even though its images are the fun_theme_4 set, so the
		// stored number is the zero-based position.
		grid.performItemClick(null, 3, 0);
		assertEquals(3, Fun_Preferences_Value.getThemeNo(Fun_Preferences_Value.theme_no_key, themes));
		assertTrue(themes.isFinishing());
		// Views built now read the stored number, so cell 3 is marked and cell 0 is not.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.fun_themes_row_img_selected).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.fun_themes_row_img_selected).getVisibility());
	}

	@Test
	public void adScreensRunWithStandInAndHomePressEndsThem() throws Exception {
		// The same checks run for each of the three screens the home buttons open.
		for (int fab : new int[] { R.id.fun_firstRight, R.id.fun_secondRight, R.id.fun_ThirdRight }) {
			Activity screen = TestSupport.open(home, fab);
			assertTrue(screen.findViewById(R.id.fun_banner_ad) instanceof AdView);
			assertFalse(screen.isFinishing());
			// This action with reason "homekey" is what the system broadcasts on a home press, and
			// each screen must finish once the looper delivers it.
			screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.isFinishing());
		}
		// Checked once after the loop, so it shows only that some screen asked to kill its own
		// process; Robolectric records the kill rather than ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
