/*
 * Tests the Flurry wiring under the recording shadow: that sessions follow the activity, that
 * events are logged from both the map and the piped-string entry points, and what a click on a
 * Flurry notification opens. click() broadcasts NOTIFICATION_CLICKED_ACTION to the app's package,
 * carrying the message under "flurryMessage", and idles. It then returns the same message object
 * so a test can compare it by identity with the extra on the started intent.
 */
package com.talritia.ben10ae.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.flurry.android.marketing.messaging.notification.NotificationClickedReceiver;
import com.talritia.game_services.utils.ServiceHelperActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@Config(shadows = FlurryAgentRecorder.class)
public class FlurryTest extends LaunchedApp {
    private FlurryMessage click(FlurryMessage message) {
        Intent intent = new Intent(NotificationClickedReceiver.NOTIFICATION_CLICKED_ACTION).setPackage(app.getPackageName());
        // A null message sends the broadcast with no extra, to cover a click that carries no
        // message.
        if (message != null) intent.putExtra("flurryMessage", message);
        app.sendBroadcast(intent);
        idle();
        return message;
    }

    @Test
    public void sessionsFollowTheActivityAndEventsAreLogged() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("level", "3");
        MainActivity.sendFlurryMap("level_done", params);
        idle();
        // The string is split into key:value pairs at "|"; "bonus" has no colon and is left out of
        // the logged map.
        new ServiceHelperActivity().sendFlurry("level_done", "level:3|coins:20|bonus");
        // Tearing the activity down must add the end entries; the expected list holds one start
        // and two ends.
        controller.pause().stop().destroy();
        assertEquals(asList("start", "level_done {level=3} kFlurryEventRecorded",
                "level_done {coins=20, level=3} kFlurryEventRecorded", "end", "end"), FlurryAgentRecorder.calls);
    }

    @Test
    public void aClickWithALinkOpensItAndClearsTheNotifications() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify(1, new Notification());
        click(new FlurryMessage("New level at https://example.com/x today", null));
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/x", link.getDataString());
        // Only the new-task bit is checked, since other flags may be set on this intent too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(0, shadowOf(manager).size());
        // One click opens exactly one activity.
        assertNull(nextStarted());
    }

    @Test
    public void aClickWithoutALinkOpensItsActionOrElseTheLauncher() {
        IntentFilter filter = new IntentFilter("com.talritia.OPEN_LEVEL");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter makes OPEN_LEVEL resolve to MainActivity, while NOWHERE resolves to nothing,
        // so that click must fall back to the launcher.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, MainActivity.class), filter);
        FlurryMessage opened = click(new FlurryMessage("A new level", "com.talritia.OPEN_LEVEL"));
        FlurryMessage launched = click(new FlurryMessage("A new level", "com.talritia.NOWHERE"));
        click(null);
        // Newest first: the null click started nothing, so the NOWHERE fallback comes first,
        // carrying the very same message object.
        Intent launcher = nextStarted();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertSame(launched, launcher.getParcelableExtra("flurryMessage"));
        // The resolvable click action is started as its own intent in a new task, with the message
        // attached.
        Intent action = nextStarted();
        assertEquals("com.talritia.OPEN_LEVEL", action.getAction());
        assertSame(opened, action.getParcelableExtra("flurryMessage"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, action.getFlags());
        assertNull(nextStarted());
    }
}
