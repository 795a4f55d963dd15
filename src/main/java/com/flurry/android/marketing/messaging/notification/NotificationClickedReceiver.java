/*
 * Handles a notification-click broadcast: a FlurryMessage is taken from the intent through eo.a,
 * and nothing more happens when none comes back. Otherwise, after dh.a().b(), an ea callback is
 * handed to en.a and then the message goes to ek.b. Inside the callback, the listener from ek.a()
 * gets the first say. Unless it claims the click, an activity is started: the message's click
 * action when some activity resolves it, otherwise the app's launcher intent, with the message
 * attached under the flurryMessage extra.
 */
package com.flurry.android.marketing.messaging.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.sdk.cx;
import com.flurry.sdk.dh;
import com.flurry.sdk.ea;
import com.flurry.sdk.ek;
import com.flurry.sdk.en;
import com.flurry.sdk.eo;

import java.util.Locale;

public final class NotificationClickedReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_CLICKED_ACTION = "com.flurry.android.marketing.NOTIFICATION_CLICKED";
    public static final String kLogTag = "NotificationClickedReceiver";

    @Override
    public final void onReceive(final Context context, Intent intent) {
        final FlurryMessage flurryMessage = eo.a(intent);
        if (flurryMessage == null) {
            cx.a(kLogTag, "No flurry message receive in clicked receiver.");
            return;
        }

        dh.a().b();
        en.a(new ea() {
            @Override
            public final void a() {
                FlurryMessagingListener flurryMessagingListener = ek.a();
                // Defaults to true so that, with no listener registered, the click still opens an
                // activity.
                boolean shouldAutoDisplayNotification = true;
                if (flurryMessagingListener != null) {
                    // The listener returns true when it handled the click itself
                    shouldAutoDisplayNotification = !flurryMessagingListener.onNotificationClicked(flurryMessage);
                }
                if (shouldAutoDisplayNotification) {
                    // Send the user to that activity
                    PackageManager packageManager = context.getPackageManager();
                    Intent finalIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());   // Default to the launcher intent
                    String clickAction = flurryMessage.getClickAction();
                    if (TextUtils.isEmpty(clickAction)) {
                        cx.a("ParsingUtil", "No click action specified, opening default launcher intent.");
                    } else {
                        // The click action is used as an implicit intent action; resolveActivity
                        // returns null when no installed activity matches it, and then the
                        // launcher intent chosen above is kept.
                        Intent clickIntent = new Intent(clickAction);
                        if (clickIntent.resolveActivity(packageManager) == null) {
                            cx.b("ParsingUtil", String.format(Locale.getDefault(),
                                    "The specified 'click_action',%s, does resolve to an intent'", clickAction));
                        } else {
                            cx.a(3, "ParsingUtil", "Valid click action!");
                            finalIntent = clickIntent;
                        }
                    }
                    finalIntent.putExtra("flurryMessage", flurryMessage);
                    // A BroadcastReceiver's context is not an Activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from it; setFlags also replaces
                    // any flags the launcher intent already carried.
                    finalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(finalIntent);
                }
            }
        });
        ek.b(flurryMessage);
    }
}
