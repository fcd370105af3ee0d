package com.dratavio.jdd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.milavia.world.video.callerid.Fun_AppHelper;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launcherLoadsFeedAndOpensHome() throws Exception {
		FeedServer server = new FeedServer(new File("stubs/feed"));
		Fun_AppHelper.home_static_url = server.url("apps.json");
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			Intent next = null;
			long deadline = System.currentTimeMillis() + 10000;
			while (next == null && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
				Thread.sleep(20);
			}
			assertEquals(FirstPageActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(2, DataBinder.getApps().size());
			FirstPageActivity home = Robolectric.buildActivity(FirstPageActivity.class, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, FirstPageActivity.mPager.getAdapter().getCount());
		} finally {
			server.stop();
		}
	}
}
