package com.milavia.world.video.callerid;

import android.app.ActivityManager;

/**
 * Both constructors take the caller, the ActivityManager and a recent task entry.
 */
public class Fun_Delay_runnable  implements Runnable{

   
    public Fun_Delay_runnable(Fun_Activity_Incomingcall fun_Activity_Incomingcall, ActivityManager am,ActivityManager.RecentTaskInfo recentTask) {

    }

    public Fun_Delay_runnable(Fun_Prefence_manager video_Screen, ActivityManager am,ActivityManager.RecentTaskInfo recentTask) {
        
    }

    @Override
    public void run() {
    }
}
