package com.flurry.sdk;

import com.flurry.android.FlurryAgent;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;

/**
 * Stand-in for the marketing module's messaging state (see FlurryMarketingModule): the listener
 * that notification clicks go to, and the click's report to Flurry.
 */
public final class ek {
    private static FlurryMessagingListener listener;

    public static void a(FlurryMessagingListener flurryMessagingListener) {
        listener = flurryMessagingListener;
    }

    public static FlurryMessagingListener a() {
        return listener;
    }

    public static void b(FlurryMessage flurryMessage) {
        FlurryAgent.logEvent("Notification Clicked");
    }
}
