/*
 * Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads). Ads are not served here,
 * so a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
