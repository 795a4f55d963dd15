package com.talritia.ben10ae.google;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native library, which is not rebuilt here: a Robolectric shadow (named in
 * robolectric.properties) of MainActivity's five native callbacks that records each call and its
 * value, in order, as the game would receive them.
 */
@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
    /**
     * Static, so entries persist across tests until a test clears it.
     */
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected void rewardedVideoCallBack(int rewarded) {
        calls.add("rewardedVideoCallBack(" + rewarded + ")");
    }

    @Implementation
    protected void rateCallback() {
        calls.add("rateCallback()");
    }

    @Implementation
    protected void closeInterstitialCallBack() {
        calls.add("closeInterstitialCallBack()");
    }

    @Implementation
    protected void videoMsg(int msg) {
        calls.add("videoMsg(" + msg + ")");
    }

    @Implementation
    protected void interstitialMsg(int msg) {
        calls.add("interstitialMsg(" + msg + ")");
    }
}
