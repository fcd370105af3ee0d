/*
 * Registers one receiver for ACTION_CLOSE_SYSTEM_DIALOGS on each startWatch call and maps the
 * broadcast's reason extra to a listener callback.
 */
package com.milavia.world.video.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports Home and long-Home (recent apps) presses, which reach apps only as the
 * close-system-dialogs broadcast with a reason.
 */
public class Fun_HomeWatcher {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context mContext;
	/**
	 * The listener is read when each broadcast arrives, so it can be set or swapped after
	 * startWatch; while it is null, broadcasts are dropped.
	 */
	private OnHomePressedListener mListener;

	public Fun_HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra("reason");
				if (mListener == null || reason == null) {
					return;
				}
				// Any other reason, and a broadcast with none, calls nothing.
				if (reason.equals("homekey")) {
					mListener.onHomePressed();
				} else if (reason.equals("recentapps")) {
					mListener.onHomeLongPressed();
				}
			}
		}, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
