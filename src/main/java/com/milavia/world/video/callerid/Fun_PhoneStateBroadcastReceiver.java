/*
 * Reacts to phone-state broadcasts while the service flag in Fun_Preferences_Value is on. When the
 * phone rings it opens Fun_Activity_Incomingcall, carrying over the broadcast's extras. On idle or
 * off-hook it closes that screen if its static isActivityOpened flag says it is open. Before that
 * it caches the saved screen width and height from the "dim" preferences in static fields.
 */
package com.milavia.world.video.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class Fun_PhoneStateBroadcastReceiver extends BroadcastReceiver
{
    Context mContext;
    SharedPreferences.Editor editor;
    SharedPreferences share;
  
    public static String recent_call_no;
    SharedPreferences sp;
    String phoneNumber;
    static int width;
    static int height;
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        mContext = context;
        share = PreferenceManager.getDefaultSharedPreferences(mContext);
       
        boolean app_on_off_state = Fun_Preferences_Value.getIsServiceOnOff(Fun_Preferences_Value.service_key, mContext);
        if (app_on_off_state == true)
        {
            sp = context.getSharedPreferences("dim", Context.MODE_PRIVATE);
            // Missing values default to 0.
            width = sp.getInt("width", 0);
            height = sp.getInt("height", 0);

            if (intent.getExtras() != null)
            {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                if (state != null)
                {
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                    {
                        // Posted with no delay to the receiving thread's Handler. The Runnable
                        // then sleeps 500 ms on that same thread, blocking it before the incoming
                        // screen starts.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    Thread.sleep(500);
                                    Intent i = new Intent(context, Fun_Activity_Incomingcall.class);
                                    // Copies every extra of the phone-state intent, including the
                                    // state and any incoming number, into the launch intent.
                                    i.putExtras(intent);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(i);
                                } catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }, 0);

                    }

                    if (state.equals(TelephonyManager.EXTRA_STATE_IDLE))
                    {

                        if (Fun_Activity_Incomingcall.isActivityOpened)
                        {
                            // The flag is cleared before finish, so a later idle or off-hook
                            // broadcast does not try to finish the activity again.
                            Fun_Activity_Incomingcall.isActivityOpened = false;
                            Fun_Activity_Incomingcall.incommimg_activity.finish();
                        }

                    }

                    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                    {
                        if (Fun_Activity_Incomingcall.isActivityOpened)
                        {
                            Fun_Activity_Incomingcall.isActivityOpened = false;
                            Fun_Activity_Incomingcall.incommimg_activity.finish();
                        }

                    }

                }
            }
        }
    }

}
