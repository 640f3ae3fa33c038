package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the ad stand-ins never call it, as no ad loads.
 */
public class AdListener {

    /** An ad was loaded. */
    public void a() {
    }

    /** The shown ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
