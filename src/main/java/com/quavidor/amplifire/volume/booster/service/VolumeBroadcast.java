/*
 * Watches volume-change broadcasts and, on every third change while music volume is below its
 * maximum, posts a custom notification that opens MainActivity, at most once per five hours. It
 * does nothing when ENABLE_NOTI is off or while MyCallReceiver reports a ringing or active call.
 * The five-hour limit is kept in the LAST_ACTIVE preference, which is written only when a
 * notification is actually posted. It posts with the same notification id 1 as the missed-call
 * notification.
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
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.activity.MainActivity;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

public class VolumeBroadcast extends BroadcastReceiver {
    /**
     * Each receiver instance keeps its own count. The count resets to 0 when it reaches 3, so
     * between broadcasts it holds 0 to 2.
     */
    private int countUpVolume = 0;
    private int currentMusic;





    @Override
    public void onReceive(Context con, Intent intent) {
        if (!SharedPreferencesUtil.isTagEnable(con,"ENABLE_NOTI",true)){
            Log.e("test_suggest"," return because not enable noti");
            return;
        }
        // isRinging stays true from RINGING until IDLE, so this also covers an answered call. The
        // counter does not advance during that time.
        if (MyCallReceiver.isRinging){
            return;
        }
        try {

            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {


                AudioManager audio = (AudioManager) con.getSystemService(Context.AUDIO_SERVICE);
                final int maxMusicVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // react only to every third volume change
                countUpVolume++;
                // For example, the first and second changes only increment the count, and the
                // third resets it to 0 and reads the music volume.
                if(countUpVolume==3){
                    countUpVolume=0;
                    currentMusic =  audio.getStreamVolume(AudioManager.STREAM_MUSIC);

                    // At full music volume nothing is posted and LAST_ACTIVE is left unchanged.
                    if(currentMusic>=maxMusicVolume){

                    }else {

                        Notification notification =
                                new Notification(R.drawable.icon_2017_66,
                                        "Custom Notification",
                                        System.currentTimeMillis());
                        NotificationManager mNotifyMgr =
                                (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
                        RemoteViews rv = new RemoteViews(con.getPackageName(),
                                R.layout.custom_notification);
                        notification.contentView = rv;

                        Intent notificationIntent =
                                new Intent(con, MainActivity.class);
                        notificationIntent.putExtra("FROM_NOTI_CHANGE_VOLUME",true);

                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(con);
                        // Adds the back stack
                        stackBuilder.addParentStack(MainActivity.class);
                        // Adds the Intent to the top of the stack
                        stackBuilder.addNextIntent(notificationIntent);

                        PendingIntent resultPI =
                                PendingIntent.getActivity(con,
                                        0,
                                        notificationIntent, 0);

                        //handle intent
                        notification.contentIntent = resultPI;


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Android L (probably 5.0 specifically) or above.
                            notification.icon = R.drawable.icon_noti;
                        } else {
                            // below L
                            notification.icon = R.drawable.icon_2017_66;
                        }
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                        // show at most once every five hours
                        long lastActive = SharedPreferencesUtil.getTagValueLong(con, "LAST_ACTIVE",0L);
                        long timeOut =System.currentTimeMillis() - lastActive;
                        Log.e("test_noti","time out : "+timeOut);
                        if (lastActive==0 || timeOut >= 18000000L){
                            mNotifyMgr.notify(
                                    1,
                                    notification);
                            // The timestamp is stored only after a post, so suppressed attempts do
                            // not push back the next allowed time.
                            SharedPreferencesUtil.setTagValueLong(con,"LAST_ACTIVE",System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an intent with no action, is printed and the broadcast ends
            // without a notification.
            e.printStackTrace();
        }

    }


}
