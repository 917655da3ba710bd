/*
 * Keeps one process-wide instance that holds an interstitial: createAd builds it and starts a
 * load, and getAd hands that same object back to callers.
 */
package com.quavidor.amplifire.volume.booster.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavidor.amplifire.volume.booster.R;

/**
 * Holds the one interstitial of the process. getAd stays null until createAd has run once.
 */
public class AdManager {
    private static AdManager instance;
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }

    /**
     * Each call builds a new ad and drops the old one, so keep no earlier getAd result; the unit
     * id comes from the interstial_ads_id string resource.
     */
    public void createAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstial_ads_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
