/*
 * Helpers for the screen tests that launch activities by following the intents they start and pump
 * the main looper until a condition holds. The class is also a ContentProvider registered under
 * the contacts and media authorities. For a media URI, query returns one file path built from the
 * URI's last segment. For contacts it returns rows from CONTACTS: every contact for a phone
 * listing, or the one whose digits match for a phone lookup. Writes change nothing.
 */
package com.milavia.world.video.callerid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.dratavio.jdd.FirstPageActivity;
import com.dratavio.jdd.SplashActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Test helpers, and a stand-in for the host's contacts and media providers that answers from the
 * rows below.
 */
public class TestSupport extends ContentProvider {

	/** Name and number of each contact; ids are 1, 2, ... */
	public static final String[][] CONTACTS = { { "Ann Lee", "+91 98765 43210" }, { "Bob Roy", "555-0100" } };

	/**
	 * One class serves both authorities, so query tells them apart by the URI.
	 */
	public static void registerProviders() {
		Robolectric.setupContentProvider(TestSupport.class, "com.android.contacts");
		Robolectric.setupContentProvider(TestSupport.class, "media");
	}

	/** The picker's result for a video: its media URI. */
	public static Intent pickedVideo(String name) {
		return new Intent().setData(Uri.parse("content://media/external/video/media/" + name));
	}

	/** Idles the main looper until done, for at most ten seconds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The condition is tested before each round, so one already true returns at once;
		// otherwise each round idles the main looper and then sleeps ten milliseconds.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the launcher and opens the home screen it starts. */
	public static FirstPageActivity launch() throws Exception {
		final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		final Intent[] next = new Intent[1];
		// The lambda writes through an array because it may not assign a local, and each check
		// pops the next started intent.
		idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(FirstPageActivity.class.getName(), next[0].getComponent().getClassName());
		FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class, next[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Taps the view and opens the activity the tap starts. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// A tap that starts nothing leaves next null and fails here, and the unchecked cast means
		// a wrong screen shows up as a ClassCastException in the caller.
		Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		String path = uri.getPath();
		if (uri.getAuthority().equals("media")) {
			// This row has one value, so a media query must project exactly one column or addRow
			// throws; .../video/media/ann gives /sdcard/Movies/ann.mp4.
			cursor.addRow(new Object[] { "/sdcard/Movies/" + uri.getLastPathSegment() + ".mp4" });
		}
		for (int i = 0; i < CONTACTS.length; i++) {
			String digits = CONTACTS[i][1].replaceAll("[^0-9]", "");
			// && binds tighter than ||, so a /data/phones path lists every contact while a
			// /phone_lookup/ path gives only the one whose digits match, e.g. 555-0100 matches Bob
			// as 5550100; media paths match neither.
			if (path.startsWith("/data/phones") || path.startsWith("/phone_lookup/")
					&& uri.getLastPathSegment().replaceAll("[^0-9]", "").equals(digits)) {
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					// display_name gives the name, data1 the number, and any other column the
					// 1-based id, so Ann's _id is 1.
					row[c] = projection[c].equals("display_name") ? CONTACTS[i][0]
							: projection[c].equals("data1") ? CONTACTS[i][1] : i + 1;
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes are ignored: insert gives no URI, and delete and update report zero rows.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
