/*
 * An AdListener whose callbacks all do nothing, so a subclass such as the one in LoadAds can
 * override only the events it needs and still call super.
 */
package com.quavidor.amplifire.volume.booster.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    public ToastAdListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        switch (errorCode) {
            default:
                return;
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
