/*
 * Drives MainActivity's static ad calls and checks what reaches the native side, as recorded in
 * ShadowMainActivity.calls. The MobileAds flags noFill and failToShow make loads or shows fail;
 * LaunchedApp clears them before each test. A load is answered through a post on the main looper,
 * so each request must be followed by idle() before its result is reported or the ad can be shown.
 */
package com.talritia.ben10ae.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.talritia.game_services.ads.AdsHandler;

import org.junit.Test;

public class AdsTest extends LaunchedApp {
    @Test
    public void rewardedVideoIsLoadedShownAndRewarded() {
        MainActivity.requestOffers();
        idle();
        // The show goes through showed, then the reward, then dismissed, so a full rewarded run
        // reports 1.
        MainActivity.showOffers();
        idle();
        assertEquals(asList("videoMsg(1)", "rewardedVideoCallBack(1)"), ShadowMainActivity.calls);
    }

    @Test
    public void interstitialIsLoadedShownAndClosed() {
        MainActivity.requestInterstitial();
        idle();
        MainActivity.showInterstitial();
        idle();
        assertEquals(asList("interstitialMsg(1)", "closeInterstitialCallBack()"), ShadowMainActivity.calls);
    }

    @Test
    public void noFillIsReportedAsZero() {
        // Every load then fails, and each of the two requests reports 0 to its own callback.
        MobileAds.noFill = true;
        MainActivity.requestOffers();
        MainActivity.requestInterstitial();
        idle();
        assertEquals(asList("videoMsg(0)", "interstitialMsg(0)"), ShadowMainActivity.calls);
    }

    @Test
    public void failedShowGivesNoReward() {
        MainActivity.requestOffers();
        idle();
        // This is set only after the load succeeded, so just the show fails: the reward never runs
        // and the callback reports 0.
        MobileAds.failToShow = true;
        MainActivity.showOffers();
        idle();
        assertEquals(asList("videoMsg(1)", "rewardedVideoCallBack(0)"), ShadowMainActivity.calls);
    }

    @Test
    public void heldAdIsNotRequestedAgainAndNothingLoadedShowsNothing() {
        // With nothing loaded, neither show reaches the native side at all.
        MainActivity.showInterstitial();
        MainActivity.showOffers();
        MainActivity.requestOffers();
        idle();
        // An ad is already held, so this second request reports nothing and only one videoMsg(1)
        // is expected.
        MainActivity.requestOffers();
        idle();
        assertEquals(asList("videoMsg(1)"), ShadowMainActivity.calls);
    }

    @Test
    public void childDirectedRequestsAreTagged() {
        // A handler created with true rewrites the global request configuration that the three
        // assertions read back.
        new AdsHandler().onCreate(activity, true);
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, configuration.getTagForUnderAgeOfConsent());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_PG, configuration.getMaxAdContentRating());
    }
}
