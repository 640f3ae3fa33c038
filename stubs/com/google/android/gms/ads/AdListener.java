package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the ad stand-ins never call it, as no ad loads.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
