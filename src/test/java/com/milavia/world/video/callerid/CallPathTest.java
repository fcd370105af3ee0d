/*
 * Drives the incoming-call path through broadcasts and TelephonyManager call states. It covers
 * when Fun_Activity_Incomingcall opens and what closes it, the contact, theme and video it
 * chooses, and what it gives back on destroy. It also covers the missing-video case,
 * Fun_CallHelper's delayed opening and its stop, and Fun_Prefence_manager's task move. Each test
 * registers TestSupport's providers first, and uses the single number from phoneState unless it
 * overrides it.
 */
package com.milavia.world.video.callerid;

import static com.milavia.world.video.callerid.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallPathTest.TaskRecordingShadow.class)
public class CallPathTest {

	/** Records the task that ActivityManager is asked to bring to the front. */
	@Implements(ActivityManager.class)
	public static class TaskRecordingShadow extends ShadowActivityManager {
		/**
		 * Static so the test can read it after the service runs; -1 means no move was asked, and
		 * the test resets it because static state outlives a test.
		 */
		static int movedTaskId = -1;

		@Implementation
		protected void moveTaskToFront(int taskId, int flags) {
			// Only records the id, so no task switch takes place.
			movedTaskId = taskId;
		}
	}

	private Application app;
	private TelephonyManager tm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		TestSupport.registerProviders();
	}

	private Intent phoneState(String state) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919876543210");
	}

	/** Sends the broadcast and opens the call screen it starts, or returns null when none starts. */
	private Fun_Activity_Incomingcall ring(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Idling delivers the broadcast to the registered receivers before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		// Null means no receiver started a screen for this broadcast.
		return next == null ? null : ringing(next).get();
	}

	/** Builds the call screen while the phone rings, as the receiver opens it. */
	private ActivityController<Fun_Activity_Incomingcall> ringing(Intent opened) {
		// The call state is set to ringing before the screen is built, matching the phone state at
		// the moment the screen is opened.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		return Robolectric.buildActivity(Fun_Activity_Incomingcall.class, opened).setup();
	}

	@Test
	public void ringingOpensCallScreenOnlyWithSwitchOnAndIdleOrOffHookCloseIt() {
		// The switch starts off in a fresh test, so ringing opens nothing.
		assertNull(ring(phoneState(TelephonyManager.EXTRA_STATE_RINGING)));

		Fun_Preferences_Value.setIsServiceOnOff(Fun_Preferences_Value.service_key, true, app);
		Fun_Activity_Incomingcall screen = ring(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		assertEquals("+919876543210", ((TextView) screen.findViewById(R.id.fun_phon_num)).getText().toString());
		// The idle broadcast finishes the screen that the ringing broadcast opened.
		ring(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
		assertTrue(screen.isFinishing());

		screen = ring(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		ring(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void callScreenShowsContactThemeAndVideoAndButtonsCloseIt() throws Exception {
		Fun_Preferences_Value.setIsServiceOnOff(Fun_Preferences_Value.service_key, true, app);
		Fun_Preferences_Value.setSelectedVideoPath(Fun_Preferences_Value.video_path_key, "/sdcard/default.mp4", app);
		Fun_Preferences_Value.setThemeNo(Fun_Preferences_Value.theme_no_key, 2, app);
		// The stored number lacks the prefix that the incoming number carries, yet the screen is
		// expected to show this record's name and video.
		new Fun_DatabaseHandler(app).addContact(new Fun_Contact_Data("Ann Lee", "9876543210", "/sdcard/ann.mp4"));

		final Fun_Activity_Incomingcall screen = ring(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.fun_cont_name)).getText().toString());
		assertEquals("/sdcard/ann.mp4", screen.video_path);
		// Theme number 2 maps to the resources ending in 3, one above the stored value.
		assertEquals(R.drawable.fun_theme_call_3, shadowOf(screen.btnAccept.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.fun_theme_end_3, shadowOf(screen.btnReject.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.fun_theme_3, shadowOf(screen.Image_Photo.getBackground()).getCreatedFromResId());
		screen.btnAccept.performClick();
		// Accept finishes the screen asynchronously, so the test waits for it.
		idleUntil(screen::isFinishing);

		Fun_Activity_Incomingcall other = ring(phoneState(TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0199"));
		// A number with no stored record falls back to the video path kept in preferences.
		assertEquals("/sdcard/default.mp4", other.video_path);
		other.btnReject.performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void callScreenClosesOnCallStateAndGivesBackLockPollAndPlayerWhenDestroyed() {
		ActivityController<Fun_Activity_Incomingcall> controller = ringing(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		Fun_Activity_Incomingcall screen = controller.get();
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(screen.keyguardLock);
		// The screen disables the keyguard lock while it is up.
		assertFalse(lock.isEnabled());
		// Changing the call state alone, with no broadcast, is enough to finish the screen.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(screen.isFinishing());

		// Destroy must re-enable the lock, drop the pending poll callback and release the player
		// into END.
		controller.pause().stop().destroy();
		assertTrue(lock.isEnabled());
		Handler poll = ReflectionHelpers.getField(screen, "handlernew");
		assertFalse(poll.hasCallbacks(ReflectionHelpers.getField(screen, "sendUpdatesToUI")));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(screen, "mp")).getState());
	}

	@Test
	public void missingVideoLeavesCallScreenUpWithoutStartingThePlayer() {
		Fun_Preferences_Value.setSelectedVideoPath(Fun_Preferences_Value.video_path_key, "/sdcard/gone.mp4", app);
		// Registering the exception makes setDataSource for this path throw FileNotFoundException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("/sdcard/gone.mp4")), new FileNotFoundException());
		Fun_Activity_Incomingcall screen = ringing(phoneState(TelephonyManager.EXTRA_STATE_RINGING)).get();
		MediaPlayer player = ReflectionHelpers.getField(screen, "mp");
		// Like the platform, starting a player that holds no video throws.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

		screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.fun_SurfaceVideo)).getHolder());
		// IDLE shows the player was never prepared or started, and under ASSERT any start on it
		// would have thrown.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
	}

	/** Opens the screen the helper started: it shows the number and stored theme, and closes 10 ms later. */
	private void assertCallScreenSetsUpAndCloses(Intent opened, String number) {
		Fun_Activity_Incomingcall screen = Robolectric.buildActivity(Fun_Activity_Incomingcall.class, opened).create().get();
		assertEquals(number, ((TextView) screen.findViewById(R.id.fun_phon_num)).getText().toString());
		// The theme number 4 stored by the calling test maps to resources ending in 5.
		assertEquals(R.drawable.fun_theme_call_5, shadowOf(screen.btnAccept.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.fun_theme_end_5, shadowOf(screen.btnReject.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.fun_theme_5, shadowOf(screen.Image_Photo.getBackground()).getCreatedFromResId());
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void callHelperOpensCallScreenOnRingingUntilStopped() {
		Fun_Preferences_Value.setThemeNo(Fun_Preferences_Value.theme_no_key, 4, app);
		Fun_CallHelper helper = new Fun_CallHelper(app);
		helper.start();
		// The helper waits 100 ms after the ringing state before opening the screen, so nothing
		// has started at 99 ms and the screen appears at 100 ms.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Fun_Activity_Incomingcall.class.getName(), opened.getComponent().getClassName());
		assertCallScreenSetsUpAndCloses(opened, "5550100");

		// An outgoing-call broadcast carrying a ringing state opens the screen at once, showing
		// EXTRA_PHONE_NUMBER as the number.
		Intent outgoing = new Intent("android.intent.action.NEW_OUTGOING_CALL")
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, "5550111");
		app.sendBroadcast(outgoing);
		shadowOf(Looper.getMainLooper()).idle();
		assertCallScreenSetsUpAndCloses(shadowOf(app).getNextStartedActivity(), "5550111");

		// After stop, neither the broadcast nor the call state opens anything within a second.
		helper.stop();
		app.sendBroadcast(outgoing);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void serviceBringsMostRecentTaskToFront() {
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		// The service is expected to pass this persistentId to moveTaskToFront.
		task.persistentId = 42;
		task.baseIntent = new Intent().setComponent(new ComponentName("com.example.dialer", "com.example.dialer.Main"));
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setRecentTasks(Collections.singletonList(task));
		TaskRecordingShadow.movedTaskId = -1;

		Robolectric.buildService(Fun_Prefence_manager.class, new Intent(app, Fun_Prefence_manager.class)).create()
				.startCommand(0, 1);
		assertEquals(-1, TaskRecordingShadow.movedTaskId);
		// The move is delayed: it has not happened at startCommand, and it is done within 5 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		assertEquals(42, TaskRecordingShadow.movedTaskId);
	}
}
