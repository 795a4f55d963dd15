package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for Google Mobile Ads' interstitial ad (see MobileAds).
 */
public class InterstitialAd extends FullScreenAd {
    /**
     * Ignores the context, adUnitId and request, unlike Google Mobile Ads.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answer(new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        present(null);
    }
}
