/*
 * Started service that, on creation, brings the most recent task back to the foreground. onCreate
 * reads up to ten recent tasks, including excluded ones, takes the first and posts a
 * Fun_Delay_runnable that moves it to the front after 5 ms. Binding is refused, and START_STICKY
 * asks the system to recreate the service if it is killed.
 */
package com.milavia.world.video.callerid;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class Fun_Prefence_manager extends Service{

    ImageView calldown;
    ImageView callup;
    TextView text;
    TextView name1;

    PhoneStateListener listener;
    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;

    }

    @Override
    public void onCreate() {
        Log.v("StartServiceAtBoot", "StartAtBootService Created");

        ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(10, ActivityManager.RECENT_WITH_EXCLUDED);

        // get(0) assumes at least one recent task is returned; index 0 is the most recent.
        final ActivityManager.RecentTaskInfo recentTask = recentTasks.get(0);

        Log.e("RecentTask",  recentTasks.get(0).baseIntent.getComponent().getPackageName());


        // For 5 milliseconds delay
        Handler handler = new Handler();
        handler.postDelayed(new Fun_Delay_runnable(Fun_Prefence_manager.this, am, recentTask), 5);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.v("StartServiceAtBoot", "StartAtBootService -- onStartCommand()");

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.v("StartServiceAtBoot", "StartAtBootService Destroyed");
        Log.e("destroy","destroy service");
        super.onDestroy();
    }

}
