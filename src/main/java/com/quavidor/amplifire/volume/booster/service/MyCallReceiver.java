/*
 * Tracks call state across PHONE_STATE broadcasts and, when a call ends after ringing without
 * being answered, posts a custom missed-call notification if the ring volume is low. RINGING sets
 * isRinging and stores the caller number, OFFHOOK sets isReceived, and IDLE decides whether the
 * call was missed and then resets both flags. The flags are static, so every receiver instance in
 * the process sees the same sequence. VolumeBroadcast reads isRinging and stays quiet while it is
 * set.
 */
package com.quavidor.amplifire.volume.booster.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.activity.MainActivity;
import com.quavidor.amplifire.volume.booster.activity.NoneActivity;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

public class MyCallReceiver extends BroadcastReceiver {

    boolean showed = false;

    static boolean isReceived; // to check if it is missed call

    /**
     * Set on RINGING and cleared only on IDLE, so it stays true through an answered call as well
     * as while the phone rings.
     */
    static boolean isRinging;

    static String callerPhoneNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When ENABLE_NOTI is false (default true), the receiver returns before touching the call
        // flags, so no call state is tracked while notifications are disabled.
        if (!SharedPreferencesUtil.isTagEnable(context,"ENABLE_NOTI",true)){
            Log.e("test_suggest"," return because not enable noti");
            return;
        }
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Broadcasts without a state extra are ignored and leave the flags unchanged.
        if (stateStr == null) return;
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            isRinging = true;
            Bundle bundle = intent.getExtras();
            callerPhoneNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        }
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            isReceived = true;
        }

        if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // A call counts as missed only if it rang and never went off-hook. RINGING then IDLE
            // gives true, and RINGING, OFFHOOK, IDLE gives false. An outgoing OFFHOOK then IDLE
            // also gives false, because isRinging was never set.
            boolean missedCall = isRinging && (!isReceived);
            // the call is over, start the next one with fresh state
            isRinging = false;
            isReceived = false;
            if (missedCall) {
                // The flags were reset above, so returning here when FIRSTMISS is set (default
                // false) still leaves a fresh state for the next call.
                if (SharedPreferencesUtil.isTagEnable(context,"FIRSTMISS",false)){
                    return;
                }
                //only notify when the ringer volume is low
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);


                // The threshold uses integer division: with a maximum of 7 it is 2, so only ring
                // volumes 0 and 1 post the notification. The volume is read after the call has
                // ended.
                if (currentVolume < audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 3) {
                    Log.e("test_noti","show noti from missed call");
                    Notification notification =
                            new Notification(R.drawable.icon_2017_66,
                                    "Custom Notification",
                                    System.currentTimeMillis());
                    NotificationManager mNotifyMgr =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    RemoteViews rv = new RemoteViews(context.getPackageName(),
                            R.layout.custom_notification_miss_call);
                    notification.contentView = rv;

                    Intent notificationIntent =
                            new Intent(context, MainActivity.class);
                    notificationIntent.putExtra("FROM_NOTI_CALL",true);
                    PendingIntent resultPI =
                            PendingIntent.getActivity(context,
                                    0,
                                    notificationIntent, 0);
                    notification.contentIntent = resultPI;


                    //open NoneActivity when the notification is dismissed
                    Intent action2 = new Intent(context, NoneActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addParentStack(NoneActivity.class);
                    stackBuilder.addNextIntent(action2);
                    PendingIntent pendingIntentAction1 = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.deleteIntent = pendingIntentAction1;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Android L (probably 5.0 specifically) or above.
                        notification.icon = R.drawable.icon_noti;
                    } else {
                        // below L
                        notification.icon = R.drawable.icon_2017_66;
                    }
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    // VolumeBroadcast also posts with id 1, so a newer notification from either
                    // receiver replaces the older one instead of adding a second.
                    mNotifyMgr.notify(
                            1,
                            notification);


                }
            }
        }
    }


}
