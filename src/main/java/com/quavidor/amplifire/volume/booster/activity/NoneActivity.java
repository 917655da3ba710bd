/*
 * Handles a tap that dismisses the notification: it logs the event, stores false under the
 * "FIRSTMISS" preference and finishes at once without showing any layout.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

public class NoneActivity extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("test_noti", "dimiss noty");
        SharedPreferencesUtil.setTagEnable(NoneActivity.this, "FIRSTMISS", false);
        finish();
    }
}
