/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads): why an ad did not load.
 */
package com.google.android.gms.ads;

public final class LoadAdError {

    /** The code of the real AdRequest.ERROR_CODE_NO_FILL: no ad was available. */
    static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
