/*
 * Keeps one Runnable on a main-thread Handler that advances the page and then reposts itself every
 * DEFAULT_INTERVAL milliseconds. startAutoScroll begins the cycle and detaching from the window
 * ends it.
 */
package com.dratavio.jdd;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves to the next page every few seconds, back to the first after
 * the last.
 */
public class fun_AutoScrollViewPager extends ViewPager {

	public static final int DEFAULT_INTERVAL = 3000;

	private final Handler handler = new Handler();
	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// With 3 pages, item 2 goes to (2 + 1) % 3 = 0; with zero or one page nothing
				// moves, but the loop keeps polling.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			handler.postDelayed(this, DEFAULT_INTERVAL);
		}
	};

	public fun_AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removing first keeps repeated calls to one pending run instead of several stacked ones.
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, DEFAULT_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// A re-attached pager stays still until startAutoScroll is called again.
		handler.removeCallbacks(scroll);
		super.onDetachedFromWindow();
	}
}
