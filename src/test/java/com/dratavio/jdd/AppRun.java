/*
 * Points the feed URL at a FeedServer serving stubs/feed and runs the launcher through
 * TestSupport. It then prints the home screen title, each promoted app entry, whether the service
 * switch is visible, and every titled FloatingActionButton in the content view.
 */
package com.dratavio.jdd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.milavia.world.video.callerid.Fun_AppHelper;
import com.milavia.world.video.callerid.TestSupport;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Not a test: the README's run command. Starts the launcher with the feed stand-in and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		FeedServer server = new FeedServer(new File("stubs/feed"));
		// This must be set before launch, because SplashActivity reads the URL when it starts.
		Fun_AppHelper.home_static_url = server.url("apps.json");
		FirstPageActivity home = TestSupport.launch();
		System.out.println("Home screen: " + home.getTitle());
		// One page per entry that SplashActivity stored from the feed.
		System.out.println("Promoted apps: " + DataBinder.getApps().size() + " pages");
		for (int i = 0; i < DataBinder.getApps().size(); i++) {
			System.out.println("  page " + (i + 1) + ": " + DataBinder.getApps().get(i));
		}
		System.out.println("Service switch shown: " + (home.findViewById(com.milavia.world.video.callerid.R.id.fun_imageView1).getVisibility() == View.VISIBLE));
		print((ViewGroup) home.findViewById(android.R.id.content));
		server.stop();
	}

	/**
	 * Walks nested groups depth-first in child order, printing titled buttons and never descending
	 * into a FloatingActionButton.
	 */
	private static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getTitle() != null) {
				System.out.println("Button: " + ((FloatingActionButton) child).getTitle());
			} else if (child instanceof ViewGroup && !(child instanceof FloatingActionButton)) {
				print((ViewGroup) child);
			}
		}
	}
}
