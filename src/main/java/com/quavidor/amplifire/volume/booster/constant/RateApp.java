package com.quavidor.amplifire.volume.booster.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store. The context may be the application context, so the page
 * opens as a new task.
 */
public class RateApp {
    private Context context;

    public RateApp(Context context) {
        this.context = context;
    }

    public void launchMarket() {
        // The id is the running app's package name from getPackageName, so the link follows the
        // installed application id rather than a fixed string.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
