/*
 * Loads one full-screen interstitial ad and shows it as soon as loading finishes. A caller builds
 * LoadAds with a Context, then calls LoadFullScreenAdd or AdLoard. Each call creates a new
 * InterstitialAd, so repeated calls start separate loads.
 */
package com.quavidor.amplifire.volume.booster.Advertize;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavidor.amplifire.volume.booster.R;

public class LoadAds{
    private Context context;

    public void LoadFullScreenAdd(){
        this.AdLoard();
    }

    public LoadAds(Context context){
        this.context = context;
    }

    public void AdLoard() {
        // The ad is final so the anonymous listener below can read it. Its unit id comes from a
        // string resource.
        final InterstitialAd interstitialAds = new InterstitialAd(this.context);
        interstitialAds.setAdUnitId(this.context.getResources().getString(R.string.interstial_ads_id));
        interstitialAds.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        // Show the interstitial as soon as it has finished loading
        interstitialAds.setAdListener(new ToastAdListener(this.context){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    public void LoardNativeAd(FrameLayout frm){
    }
}
