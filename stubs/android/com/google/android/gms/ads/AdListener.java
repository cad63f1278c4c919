/*
 * Stand-in for com.google.android.gms.ads.AdListener (play-services-ads): callbacks of a banner or
 * interstitial. Here no ad ever loads, so only the two failed-load callbacks are ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /** The older callback, with the error code only. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
