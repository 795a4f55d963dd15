package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's interstitial and rewarded ads share (see MobileAds): a load answers on the
 * main looper, a show runs through its callback at once.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <AdT> void answer(AdT ad, AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.noFill) callback.onAdFailedToLoad(new LoadAdError("No fill."));
            else callback.onAdLoaded(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Showed, then the reward where there is one, then dismissed; or failed to show. */
    protected void present(Runnable reward) {
        if (MobileAds.failToShow) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The ad failed to show."));
            return;
        }
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (reward != null) reward.run();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
