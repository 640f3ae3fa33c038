package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds: the ad service is not rebuilt here, so starting it
 * does nothing.
 */
public final class MobileAds {

    public static void initialize(Context context) {
    }
}
