/*
 * Watches phone calls and opens Fun_Activity_Incomingcall with the caller's number. start looks up
 * the TelephonyManager, subscribes a CallStateListener to call-state changes and registers an
 * OutgoingReceiver for the new-outgoing-call broadcast. stop undoes both and uses the tm set by
 * start, so start must run first. The listener waits 100 ms after ringing begins before opening
 * the screen, and drops any pending launch once the line is idle.
 */
package com.milavia.world.video.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class Fun_CallHelper 
{         
    private Context ctx;
    private TelephonyManager tm;
    private CallStateListener callStateListener = new CallStateListener();
    private OutgoingReceiver outgoingReceiver = new OutgoingReceiver();

    public Fun_CallHelper(Context context) {
        this.ctx = context;
    }
    
    public void start() {
        tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);     
        ctx.registerReceiver(outgoingReceiver, 
                new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"));
    }
    
    public void stop() {
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        ctx.unregisterReceiver(outgoingReceiver);       
    }
    
    // Opens the incoming call screen shortly after the phone starts ringing
    private class CallStateListener extends PhoneStateListener 
    {
        /**
         * Built with no Looper argument, so it posts to the looper of the thread that constructs
         * this helper; that thread must have a Looper.
         */
        private final Handler handler = new Handler();

        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) 
        {
			final Runnable   incomingCallRunnable = new Runnable()
			{
                @Override
                public void run()
                {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        Intent intent = new Intent( ctx, Fun_Activity_Incomingcall.class);
                      intent.putExtra("number", incomingNumber);
                        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);

                    }


                }
            };


          
                // A fresh Runnable is made for each callback. Ringing queues it 100 ms ahead and
                // idle clears every queued one, so a ring that ends within 100 ms opens nothing.
                if (state == TelephonyManager.CALL_STATE_RINGING)  {
                    handler.postDelayed(incomingCallRunnable, 100);

                }
            if (state == TelephonyManager.CALL_STATE_IDLE) {
               handler.removeCallbacksAndMessages(null);

            }
        }
    }

    public class OutgoingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Acts only when the intent carries EXTRA_STATE equal to the ringing value; any
                // other state, or none, is ignored.
                if (state != null && state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                final String incomingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                    // Built from the helper's ctx rather than the receiver's context, so NEW_TASK
                    // is required because ctx need not be an Activity.
                    Intent i = new Intent(ctx, Fun_Activity_Incomingcall.class);
                i.putExtra("number",incomingNumber);
                i.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);
                    // Runs after the two putExtra calls, so a same-named extra in the broadcast
                    // overwrites the number set above.
                    i.putExtras(intent);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ctx.startActivity(i);

            }
        }
    }

}
