/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: the ad service is not rebuilt, so no ad
 * event ever arrives. Every callback does nothing.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
