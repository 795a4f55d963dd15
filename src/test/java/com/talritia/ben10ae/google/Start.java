package com.talritia.ben10ae.google;

import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The host's part of a start (README: mvn -q test -Dtest=Start): Robolectric makes the application
 * that the manifest names, and the launcher's intent creates, starts and resumes MainActivity
 * (LaunchedApp); this prints what came up.
 */
public class Start extends LaunchedApp {
    /**
     * Nothing is asserted here; it prints and passes whatever came up.
     */
    @Test
    public void start() {
        // Null when no permission was asked, that is, when all were already granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity: " + activity.getComponentName().getClassName() + ", resumed");
        // Takes the LocalService start that MainActivity makes on creation.
        System.out.println("service started: " + shadowOf(app).getNextStartedService().getComponent().getClassName());
        System.out.println("permissions asked: " + (asked == null ? "none" : Arrays.toString(asked.requestedPermissions)));
        System.out.println("ads initialised: " + (MobileAds.getInitializationStatus() != null));
    }
}
