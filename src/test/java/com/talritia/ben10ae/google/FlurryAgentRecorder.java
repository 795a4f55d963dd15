/*
 * Robolectric shadow that FlurryTest installs with @Config. Each intercepted FlurryAgent method
 * passes the call to the real method through Shadow.directlyOn and appends a line describing it to
 * the static calls list, which the resetter empties between tests.
 */
package com.talritia.ben10ae.google;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records the calls that reach the real FlurryAgent, and what it answered, then hands each on.
 */
@Implements(FlurryAgent.class)
public class FlurryAgentRecorder {
    /**
     * Static so that tests read it without a shadow instance; because it is shared, it must be
     * cleared by reset().
     */
    static final List<String> calls = new ArrayList<String>();

    @Resetter
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
        // The real call runs first, so the status it returns can be written into the record.
        FlurryEventRecordStatus status = Shadow.directlyOn(FlurryAgent.class, "logEvent",
                ClassParameter.from(String.class, event), ClassParameter.from(Map.class, params));
        // A TreeMap orders the parameters by key, so a HashMap holding level and coins always
        // prints as {coins=20, level=3}, whatever its own iteration order.
        calls.add(event + " " + new TreeMap<String, String>(params) + " " + status);
        return status;
    }

    @Implementation
    protected static void onStartSession(Context context) {
        calls.add("start");
        Shadow.directlyOn(FlurryAgent.class, "onStartSession", ClassParameter.from(Context.class, context));
    }

    @Implementation
    protected static void onEndSession(Context context) {
        calls.add("end");
        Shadow.directlyOn(FlurryAgent.class, "onEndSession", ClassParameter.from(Context.class, context));
    }
}
