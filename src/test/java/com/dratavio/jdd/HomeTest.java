/*
 * Checks the home screen against a FeedServer serving stubs/feed: the launched pager's pages,
 * links and auto-scroll timing, and the empty-feed fallback. It also covers the service switch's
 * pick-then-toggle behaviour, the rate and share intents, and the more-apps list. Each test gets a
 * fresh server and repoints Fun_AppHelper.home_static_url before it runs.
 */
package com.dratavio.jdd;

import static com.milavia.world.video.callerid.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.world.video.callerid.Fun_AppHelper;
import com.milavia.world.video.callerid.Fun_Preferences_Value;
import com.milavia.world.video.callerid.R;
import com.milavia.world.video.callerid.TestSupport;

import feed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private FeedServer server;

	/**
	 * Runs before each test, so the SplashActivity launched in that test reads this server's
	 * address.
	 */
	@Before
	public void startFeed() throws Exception {
		server = new FeedServer(new File("stubs/feed"));
		Fun_AppHelper.home_static_url = server.url("apps.json");
	}

	@After
	public void stopFeed() {
		server.stop();
	}

	@Test
	public void launcherOpensHomeWithPromotedAppsThatScrollAndOpenTheirLinks() throws Exception {
		final FirstPageActivity home = TestSupport.launch();
		// The stub feed holds two entries, so the pager gets two pages and the second entry is the
		// one named Beta Clock.
		assertEquals(2, FirstPageActivity.mPager.getAdapter().getCount());
		assertEquals("Beta Clock", DataBinder.getApps().get(1).get("appname"));

		final Fragment first = home.getSupportFragmentManager().getFragments().get(0);
		// Glide loads asynchronously, so the test waits for a drawable before tapping.
		idleUntil(() -> ((ImageView) first.getView()).getDrawable() != null);
		first.getView().performClick();
		Intent link = shadowOf(home).getNextStartedActivity();
		// The tapped page opens the link of the entry at its own position argument.
		assertEquals(DataBinder.getApps().get(first.getArguments().getInt("position")).get("link"),
				link.getDataString());

		assertEquals(0, FirstPageActivity.mPager.getCurrentItem());
		// One interval after launch the pager moves from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fun_AutoScrollViewPager.DEFAULT_INTERVAL));
		assertEquals(1, FirstPageActivity.mPager.getCurrentItem());
	}

	@Test
	public void unreachableFeedStillOpensHomeWithNoApps() throws Exception {
		// Stopping before launch makes openStream fail, so SplashActivity stores an empty list and
		// the pager has no pages.
		server.stop();
		TestSupport.launch();
		assertEquals(0, FirstPageActivity.mPager.getAdapter().getCount());
	}

	@Test
	public void switchAsksForVideoFirstThenTurnsOnAndOff() throws Exception {
		TestSupport.registerProviders();
		// Setting an empty list and building FirstPageActivity directly skips both the launcher
		// and the feed.
		DataBinder.setApps(new ArrayList<>());
		FirstPageActivity home = Robolectric.setupActivity(FirstPageActivity.class);
		ImageView onOff = (ImageView) home.findViewById(R.id.fun_imageView1);

		// With no video stored, the switch asks for one first and leaves the service off.
		onOff.performClick();
		assertEquals("Select Video", ShadowToast.getTextOfLatestToast());
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("video/*", pick.getType());
		assertFalse(Fun_Preferences_Value.getIsServiceOnOff(Fun_Preferences_Value.service_key, home));

		// The picked video's resolved file path becomes the stored video path.
		shadowOf(home).receiveResult(pick, FirstPageActivity.RESULT_OK, TestSupport.pickedVideo("7"));
		assertEquals("/sdcard/Movies/7.mp4",
				Fun_Preferences_Value.getSelectedVideoPath(Fun_Preferences_Value.video_path_key, home));

		// Once a video exists, each tap flips the stored switch, the toast and the icon.
		onOff.performClick();
		assertEquals("Service Started", ShadowToast.getTextOfLatestToast());
		assertTrue(Fun_Preferences_Value.getIsServiceOnOff(Fun_Preferences_Value.service_key, home));
		assertEquals(R.drawable.fun_icon_service_on_selector, shadowOf(onOff.getDrawable()).getCreatedFromResId());

		onOff.performClick();
		assertEquals("Service Stopped", ShadowToast.getTextOfLatestToast());
		assertFalse(Fun_Preferences_Value.getIsServiceOnOff(Fun_Preferences_Value.service_key, home));
		assertEquals(R.drawable.fun_icon_service_off_selector, shadowOf(onOff.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rateOpensStoreOrWebAndShareOffersChooser() throws Exception {
		DataBinder.setApps(new ArrayList<>());
		FirstPageActivity home = Robolectric.setupActivity(FirstPageActivity.class);
		String id = "details?id=" + home.getPackageName();

		home.findViewById(R.id.fun_rate_us).performClick();
		// Activity checking is off at this point, so the first tap's store-scheme intent counts as
		// started.
		assertEquals("market://" + id, shadowOf(home).getNextStartedActivity().getDataString());
		// With no store app, only a browser takes the web address.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With checking on, only intents that resolve can start, and the browser entry is the only
		// one registered, so the second tap is expected to land on the web address; checking is
		// turned off again afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.fun_rate_us).performClick();
		assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		home.findViewById(R.id.fun_share_us).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, whose text must recommend the app and end with the
		// web store address.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Let me recommend you this application"));
		assertTrue(text.endsWith("https://play.google.com/store/apps/" + id));
	}

	@Test
	public void moreAppsListsNumberedAppsWithImagesAndOpensLinks() throws Exception {
		FirstPageActivity home = TestSupport.launch();
		MoreActivity more = TestSupport.open(home, R.id.fun_more_apps);
		RecyclerView list = (RecyclerView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		// Both feed entries become rows, numbered from 1 in feed order.
		assertEquals(2, list.getChildCount());
		final View row = list.getChildAt(1);
		assertEquals("2. Beta Clock", ((TextView) row.findViewById(R.id.fun_marsh_tv_appname)).getText().toString());
		assertEquals("1. Alpha Notes",
				((TextView) list.getChildAt(0).findViewById(R.id.fun_marsh_tv_appname)).getText().toString());
		// Once the row's image has loaded, the image is visible and the progress bar is gone.
		idleUntil(() -> row.findViewById(R.id.fun_marsh_img_add).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row.findViewById(R.id.fun_marsh_progressbar).getVisibility());

		row.performClick();
		assertEquals("market://details?id=com.example.beta", shadowOf(more).getNextStartedActivity().getDataString());
		// A tap starts exactly one activity.
		assertNull(shadowOf(more).getNextStartedActivity());
	}
}
