package com.talritia.game_services.listeners;

/**
 * Told how a request for an ad ended.
 */
public interface OnAdsRequestListener {
    void onAdLoaded();

    /**
     * No error detail is passed; the listener learns only that loading failed.
     */
    void onAdFailedToLoad();
}
