/*
 * Drives Google Mobile Ads for one interstitial slot and one rewarded slot. onCreate sets the
 * global request configuration and starts the SDK. Each request method loads an ad into its field
 * only when that field is empty, and each show method displays an ad only when its field holds
 * one, so a request must succeed before a show does anything. Load and display outcomes are
 * forwarded to the caller's listeners, and each field is cleared once its ad is consumed so that
 * the next request loads a fresh ad.
 */
package com.talritia.game_services.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talritia.game_services.R;
import com.talritia.game_services.listeners.OnAdsRequestListener;
import com.talritia.game_services.listeners.OnAdsShowListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsHandler {
    /**
     * When true, each step prints a trace line to standard output; it changes nothing else.
     */
    static private boolean DEBUG_ADS = false;

    /**
     * Holds a loaded ad that has not yet been consumed, or null. Null is what allows the matching
     * request method to start a new load.
     */
    private InterstitialAd mInterstitialAd = null;
    private RewardedAd rewardedAd = null;

    private AdRequest getAdRequest(){
        if(DEBUG_ADS){
            System.out.println("AZA getAdRequest");
        }
        // Every load gets a plain default request; the child-directed settings come from the
        // global configuration set in onCreate, not from here.
        return new AdRequest.Builder().build();
    }

    public void onCreate(Activity activity, boolean isChildDirected){
        // The configuration is set before initialize so that it applies to the first requests.
        // With isChildDirected true, the current configuration is copied and marked under age of
        // consent and child-directed, with content capped at PG. Otherwise it is rebuilt
        // unchanged.
        MobileAds.setRequestConfiguration(isChildDirected?
                        MobileAds
                                .getRequestConfiguration()
                                .toBuilder()
                                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                                .build()
                                :
                        MobileAds
                                .getRequestConfiguration()
                                .toBuilder()
                                .build()
        );
        // The completion callback only traces; the request methods do not wait for it.
        MobileAds.initialize(activity, initializationStatus -> {
            if(DEBUG_ADS){
                System.out.println("AZA onInitializationComplete");
            }
        });
    }

    public void requestInterstitial(Activity activity, OnAdsRequestListener listener){
        if(DEBUG_ADS){
            System.out.println("AZA requestInterstitial1");
        }
        // The two ifs nest without braces, so nothing happens and no listener is called when the
        // activity is null or an ad is already loaded. The field stays null until a load callback
        // runs, so a call made while a load is pending starts another load.
        if (activity != null)
        if (mInterstitialAd == null) {
            if(DEBUG_ADS){
                System.out.println("AZA interstitial: "+activity.getResources().getString(R.string.admob_interstitial));
            }
            // A unit id resource holding the literal text "null" turns interstitials off; the
            // method returns without calling the listener.
            if(activity.getResources().getString(R.string.admob_interstitial).equals("null"))return;
            // Loading is asynchronous: these callbacks run after this method has returned, and
            // they are the only place the field is set.
            InterstitialAd.load(activity, activity.getResources().getString(R.string.admob_interstitial),
                    getAdRequest(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Keeping the field null on failure means a later request retries the
                            // load.
                            mInterstitialAd = null;
                            if(DEBUG_ADS){
                                System.out.println("AZA onAdFailedToLoad "+loadAdError.getMessage());
                            }
                            if(listener!=null)listener.onAdFailedToLoad();
                        }
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd){
                            mInterstitialAd = interstitialAd;
                            if(DEBUG_ADS){
                                System.out.println("AZA onAdLoaded");
                            }
                            if(listener!=null)listener.onAdLoaded();
                        }
                    });
            if(DEBUG_ADS){
                System.out.println("AZA requestInterstitial2");
            }
        }
    }

    public void requestOffers(Activity activity, OnAdsRequestListener listener){
        if(DEBUG_ADS){
            System.out.println("AZA requestOffers1");
        }
        // Same guards as requestInterstitial: a null activity or an already loaded rewarded ad
        // makes this a no-op with no listener call.
        if (activity != null)
            if (rewardedAd == null) {
                if(DEBUG_ADS){
                    System.out.println("AZA offer: "+activity.getResources().getString(R.string.admob_rewarded));
                }
                // The literal "null" as the rewarded unit id turns rewarded ads off in the same
                // way.
                if(activity.getResources().getString(R.string.admob_rewarded).equals("null"))return;
                RewardedAd.load(activity, activity.getResources().getString(R.string.admob_rewarded),
                    getAdRequest(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            if(DEBUG_ADS){
                                System.out.println("AZA onRewardedAdFailedToLoad "+loadAdError.getMessage());
                            }
                            if(listener!=null)listener.onAdFailedToLoad();
                        }
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad){
                            rewardedAd = ad;
                            if(DEBUG_ADS){
                                System.out.println("AZA onRewardedAdLoaded");
                            }
                            if(listener!=null)listener.onAdLoaded();
                        }
                    }
                );
            if(DEBUG_ADS){
                System.out.println("AZA requestOffers2");
            }
        }
    }

    public void showInterstitial(Activity activity, OnAdsShowListener listener){
        if(DEBUG_ADS){
            System.out.println("AZA showInterstitial1");
        }
        if (activity != null)
        if (mInterstitialAd != null) {

            // The callback is attached before show so that it receives the first full-screen
            // events.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if(DEBUG_ADS){
                        System.out.println("AZA onAdDismissedFullScreenContent");
                    }
                    if(listener!=null)listener.onAdDismissedFullScreenContent();
                }
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    if(DEBUG_ADS){
                        System.out.println("AZA onAdFailedToShowFullScreenContent "+adError.getMessage());
                    }
                    if(listener!=null)listener.onAdFailedToShowFullScreenContent();
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    // The interstitial is cleared as soon as it appears, so a request made while
                    // it is still on screen can load the next one. If it fails to show, the field
                    // is kept and the same ad can be shown again.
                    mInterstitialAd = null;
                    if(DEBUG_ADS){
                        System.out.println("AZA onAdShowedFullScreenContent");
                    }
                    if(listener!=null)listener.onAdShowedFullScreenContent();
                }
            });
            mInterstitialAd.show(activity);
            if(DEBUG_ADS){
                System.out.println("AZA showInterstitial2");
            }
        }
    }

    public void showOffers(Activity activity, OnAdsShowListener listener){
        if(DEBUG_ADS){
            System.out.println("AZA showRewarded1");
        }
        // A null activity or no loaded rewarded ad makes this a silent no-op, and no listener call
        // is made.
        if (activity != null)
        if (rewardedAd != null) {

            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if(DEBUG_ADS){
                        System.out.println("AZA onAdDismissedFullScreenContent");
                    }
                    // Unlike the interstitial, the rewarded ad is cleared only on dismissal. If it
                    // fails to show, it is kept for another attempt.
                    rewardedAd = null;
                    if(listener!=null)listener.onAdDismissedFullScreenContent();
                }
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    if(DEBUG_ADS){
                        System.out.println("AZA onAdFailedToShowFullScreenContent "+adError.getMessage());
                    }
                    if(listener!=null)listener.onAdFailedToShowFullScreenContent();
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    if(DEBUG_ADS){
                        System.out.println("AZA onAdShowedFullScreenContent");
                    }
                    if(listener!=null)listener.onAdShowedFullScreenContent();
                }
            });
            // The reward arrives through its own listener call, onAdRewarded, which is separate
            // from the show and dismiss events.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if(DEBUG_ADS){
                        System.out.println("AZA onUserEarnedReward");
                    }
                    if(listener!=null)listener.onAdRewarded();
                }
            });
            if(DEBUG_ADS){
                System.out.println("AZA showRewarded2");
            }
        }
    }

}
