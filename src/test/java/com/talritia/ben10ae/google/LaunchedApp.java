package com.talritia.ben10ae.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test starts from a launch as the launcher makes it, with what the native side received and
 * the ad service's settings cleared (both outlive a test in the same sandbox), and with the launch's
 * own permission request taken off the started activities, which come back newest first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        ShadowMainActivity.calls.clear();
        // The stub's failure switches start off, so only tests that set them see failed loads or
        // shows.
        MobileAds.noFill = false;
        MobileAds.failToShow = false;
        // An empty builder gives all-unspecified settings, which LaunchTest expects after a
        // launch.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        app = RuntimeEnvironment.getApplication();
        // Uses the launcher's own intent, so MainActivity gets the same action and categories as
        // on a device.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        shadowOf(app).clearNextStartedActivities();
    }

    protected static void idle() {
        // Runs posted tasks, such as the ad stub's load answers and delivered broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        // Returns null once no started activities remain.
        return shadowOf(app).getNextStartedActivity();
    }
}
