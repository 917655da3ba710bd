/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the ad service is not served here and is not
 * rebuilt. A request carries nothing and no ad is ever loaded for it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * The device id is dropped here, unlike the SDK, which marks that device to get test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
