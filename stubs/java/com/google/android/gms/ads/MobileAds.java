// Stand-in for AdMob's MobileAds (play-services-ads, not served): there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
