package com.talritia.game_services.listeners;

/**
 * Told what became of an ad that was shown full screen; onAdRewarded only for rewarded ads.
 */
public interface OnAdsShowListener {
    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();

    /**
     * No error detail is passed; the listener learns only that showing failed.
     */
    void onAdFailedToShowFullScreenContent();

    void onAdRewarded();
}
