package com.flurry.android.marketing;

import android.content.Context;

import com.flurry.android.FlurryModule;
import com.flurry.sdk.db;
import com.flurry.sdk.ek;

/**
 * Stand-in for Flurry's marketing module, which no registry here serves. The real analytics'
 * FlurryAgent.Builder.withModule takes it and inits it as a com.flurry.sdk.db; it makes the
 * options' listener the one that receives notification clicks.
 */
public class FlurryMarketingModule implements FlurryModule, db {
    public FlurryMarketingModule(FlurryMarketingOptions options) {
        ek.a(options.listener);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
    }
}
