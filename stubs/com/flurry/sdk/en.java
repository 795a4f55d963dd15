package com.flurry.sdk;

/**
 * Stand-in for the marketing module's task runner (see FlurryMarketingModule): runs the task at
 * once.
 */
public final class en {
    public static void a(ea task) {
        task.run();
    }
}
