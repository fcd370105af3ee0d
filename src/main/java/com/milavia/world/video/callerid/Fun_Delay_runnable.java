/*
 * Runnable that brings one recent task back to the foreground. It calls
 * ActivityManager.moveTaskToFront with the task's persistentId and no flags.
 */
package com.milavia.world.video.callerid;

import android.app.ActivityManager;

public class Fun_Delay_runnable  implements Runnable{

    private final ActivityManager am;
    private final ActivityManager.RecentTaskInfo recentTask;

    /**
     * Both constructors store the same two values; the first argument only picks the overload.
     */
    public Fun_Delay_runnable(Fun_Activity_Incomingcall fun_Activity_Incomingcall, ActivityManager am,ActivityManager.RecentTaskInfo recentTask) {
        this.am = am;
        this.recentTask = recentTask;
    }

    public Fun_Delay_runnable(Fun_Prefence_manager fun_Prefence_manager, ActivityManager am,ActivityManager.RecentTaskInfo recentTask) {
        this.am = am;
        this.recentTask = recentTask;
    }

    /**
     * Brings the recent task to the front.
     */
    @Override
    public void run() {
        am.moveTaskToFront(recentTask.persistentId, 0);
    }
}
