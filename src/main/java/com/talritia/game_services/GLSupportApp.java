/*
 * Sets up Flurry analytics, with its marketing messaging module, when the app starts and the
 * flurry_id string is configured, and registers this object as the messaging listener. Of the
 * listener callbacks, only the click handler acts: it pulls a link out of the message body, opens
 * it, then clears the app's notifications.
 */
package com.talritia.game_services;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.messaging.RemoteMessage;

public class GLSupportApp extends MultiDexApplication implements FlurryMessagingListener {
    @Override
    public void onCreate() {
        super.onCreate();
        // Flurry is configured only when a channel id has been assigned and the flurry_id resource
        // is not the literal text "null".
        if(NOTIFICATION_CHANNEL_ID!=null && !getResources().getString(R.string.flurry_id).equals("null")) {
            // Notifications Flurry posts use the default channel id and the icon chosen by
            // getNotificationIcon, and the callbacks below are delivered to this object.
            FlurryMarketingOptions marketingOptions = new FlurryMarketingOptions.Builder()
                    .setupMessagingWithAutoIntegration()
                    .withDefaultNotificationChannelId(NOTIFICATION_CHANNEL_ID)
                    .withDefaultNotificationIconResourceId(getNotificationIcon())
                    .withFlurryMessagingListener(this)
                    .build();

            FlurryAgent.Builder marketingBuilder = new FlurryAgent.Builder()
                    .withModule(new FlurryMarketingModule(marketingOptions))
                    .withDataSaleOptOut(false)
                    .withCaptureUncaughtExceptions(true)
                    .withIncludeBackgroundSessionsInMetrics(true)
                    .withLogLevel(Log.VERBOSE)
                    .withPerformanceMetrics(FlurryPerformance.ALL);
            marketingBuilder.build(this, getString(R.string.flurry_id));
        }
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so the check there
     * sees "notifications" unless other code reassigns this public, non-final field first.
     */
    public String NOTIFICATION_CHANNEL_ID = "notifications";

    @Override
    public void onTokenRefresh(String token) {

    }

    @Override
    public boolean onNotificationReceived(FlurryMessage flurryMessage) {
        // Returning false leaves a received notification to Flurry's default handling.
        return false;
    }

    @Override
    public boolean onNotificationClicked(FlurryMessage flurryMessage) {
        String url = null;
        String body = flurryMessage.getBody();
        if(body.contains("https:") || body.contains("market:") || body.contains("http:") ){
            int p1 = 0;
            if(body.contains("https:"))p1 = body.indexOf("https:");
            if(body.contains("market:"))p1 = body.indexOf("market:");
            if(body.contains("http:"))p1 = body.indexOf("http:");
            int p2 = body.indexOf(" ",p1);
            if(p2<0)p2=body.length();
            url = body.substring(p1,p2);
        }
        boolean ret = false;
        if(url!=null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // started from the application context, so a new task is required
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // no app can open the link: leave the click to Flurry's default handling
                return false;
            }
            // Once the link has opened, every notification this app has posted is removed, not
            // just the clicked one, and true reports the click as handled.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
            ret =  true;
        }
        return ret;
    }

    @Override
    public void onNonFlurryNotificationReceived(Object o) {
        if (o instanceof RemoteMessage) {
            RemoteMessage remoteMessage = (RemoteMessage) o;
        }
    }

    @Override
    public void onNotificationCancelled(FlurryMessage flurryMessage) {

    }

    private int getNotificationIcon() {
        // API 21 and later use the dedicated notification drawable; older versions fall back to
        // the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.notification : R.mipmap.ic_launcher;
    }
}
