package com.flurry.sdk;

import android.content.Intent;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;

/**
 * Stand-in for the marketing module's intent parsing (see FlurryMarketingModule): the FlurryMessage
 * that an intent carries under "flurryMessage", or null.
 */
public final class eo {
    public static FlurryMessage a(Intent intent) {
        return intent.getParcelableExtra("flurryMessage");
    }
}
