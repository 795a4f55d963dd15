/*
 * Checks what a single launch leaves in place: the application class, the Flurry marketing
 * listener and an active session, MainActivity.main, and the keep-screen-on window flag. It also
 * checks the LocalService start, the runtime permission request, and that MobileAds is initialised
 * with an untouched request configuration. The second test shows that permissions already granted
 * lead to no request.
 */
package com.talritia.ben10ae.google;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.flurry.sdk.ek;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.talritia.game_services.GLSupportApp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends LaunchedApp {
    @Test
    public void launchSetsUpFlurryTheServicePermissionsAndAds() {
        assertTrue(app instanceof GLSupportApp);
        assertSame("Flurry's marketing module has the app as listener", app, ek.a());
        assertTrue(FlurryAgent.isSessionActive());
        assertSame(activity, MainActivity.main);
        // Keep-screen-on is one bit among the window flags, so it is masked out.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // LaunchedApp clears started activities but not this request, which lists the ungranted
        // manifest permissions in manifest order.
        assertArrayEquals(new String[]{INTERNET, POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotNull(MobileAds.getInitializationStatus());
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        // A plain launch leaves all three tags unspecified, unlike the child-directed handler in
        // AdsTest.
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, configuration.getTagForChildDirectedTreatment());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, configuration.getTagForUnderAgeOfConsent());
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED, configuration.getMaxAdContentRating());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        // With both granted, PermissionUtils finds nothing missing; a fresh activity is built
        // because the launched one has already asked.
        shadowOf(app).grantPermissions(INTERNET, POST_NOTIFICATIONS);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
