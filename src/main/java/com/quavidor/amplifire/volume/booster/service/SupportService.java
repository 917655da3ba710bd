/*
 * Keeps the volume and call receivers registered for as long as the service runs, and returns
 * START_STICKY so the system restarts it after killing it. onCreate registers one instance of each
 * receiver and keeps them in fields for onDestroy to unregister. onStart registers further new
 * instances on each call. Both teardown paths send a YouWillNeverKillMe broadcast after
 * unregistering.
 */
package com.quavidor.amplifire.volume.booster.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class SupportService extends Service {
    private VolumeBroadcast volumeBroadcast;
    private MyCallReceiver myCallReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("test_suggest", "onCreate and register");
        volumeBroadcast = new VolumeBroadcast();
        myCallReceiver = new MyCallReceiver();
        // These two instances are held in fields, and they are the ones onDestroy unregisters.
        registerReceiver(volumeBroadcast, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        registerReceiver(myCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("test_suggest", "onStart and register");
        registerReceiver(new VolumeBroadcast(), new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        registerReceiver(new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // An exception from unregistering is printed, and the broadcast below is still sent.
        try {
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        Intent intent = new Intent("YouWillNeverKillMe");
        sendBroadcast(intent);

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Any exception from these calls is printed, and the broadcast below is still sent.
        try {
            unregisterReceiver(new VolumeBroadcast());
            unregisterReceiver(new MyCallReceiver());
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent("YouWillNeverKillMe");
        sendBroadcast(intent);
    }
}
