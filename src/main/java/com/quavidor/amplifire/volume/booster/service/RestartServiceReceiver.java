/*
 * Turns the restart broadcast back into a start of SupportService, subject to the stored
 * ENABLE_NOTI setting.
 */
package com.quavidor.amplifire.volume.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

/**
 * Receives the "YouWillNeverKillMe" broadcast that SupportService sends when it stops, and starts
 * the service again unless the user turned the notifications off.
 */
public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The third argument is the value used when the key was never stored, so a fresh install
        // restarts the service.
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            context.startService(new Intent(context, SupportService.class));
        }
    }
}
