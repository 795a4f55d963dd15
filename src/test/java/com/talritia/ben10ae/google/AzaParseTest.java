/*
 * Tests the Parse push receiver. A RECEIVE broadcast carrying JSON under com.parse.Data posts a
 * notification, and an OPEN broadcast clears the notifications and starts an activity. push()
 * limits each broadcast to the app's package and idles the main looper so the receiver has run.
 * posted() empties the notification manager first, so the size check proves that this push added
 * exactly one.
 */
package com.talritia.ben10ae.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import org.junit.Test;

public class AzaParseTest extends LaunchedApp {
    private NotificationManager manager() {
        return app.getSystemService(NotificationManager.class);
    }

    private void push(String action, String data) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        idle();
    }

    private Notification posted(String data) {
        manager().cancelAll();
        push("com.parse.push.intent.RECEIVE", data);
        assertEquals(1, shadowOf(manager()).size());
        return shadowOf(manager()).getAllNotifications().get(0);
    }

    @Test
    public void aPushIsShownWithItsLinkUnderlinedAndNumbered() {
        String data = "{\"alert\": \"New level! http://example.com/x now\"}";
        Notification notification = posted(data);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.notification, notification.getSmallIcon().getResId());
        Spanned text = (Spanned) notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        assertEquals("New level! http://example.com/x now", text.toString());
        UnderlineSpan link = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        assertEquals(11, text.getSpanStart(link));
        assertEquals(31, text.getSpanEnd(link));
        // The open intent carries the same JSON back, so opening the push can read the payload it
        // was shown from.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.parse.push.intent.OPEN", open.getAction());
        assertEquals(app.getPackageName(), open.getPackage());
        assertEquals(data, open.getStringExtra("com.parse.Data"));
        assertEquals("com.parse.push.intent.DELETE", shadowOf(notification.deleteIntent).getSavedIntent().getAction());
        // posted() cancelled the first notification, yet the second one is numbered one higher, so
        // the count does not come from the notifications still showing.
        assertEquals(notification.number + 1, posted(data).number);
    }

    @Test
    public void theTextWinsOverTheAlertAndNeitherShowsNoText() {
        // When both keys are present, the text key is shown and the alert is ignored.
        Notification text = posted("{\"alert\": \"a\", \"text\": \"Play https://example.com/y\"}");
        assertEquals("Play https://example.com/y", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without alert or text, no content text is set at all, rather than an empty one.
        assertNull(posted("{\"title\": \"t\"}").extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void openingAPushOpensItsLinkOrElseTheGame() {
        // A notification posted beforehand lets the size check show that opening a push clears the
        // app's notifications.
        manager().notify(1, new Notification());
        push("com.parse.push.intent.OPEN", "{\"alert\": \"See http://example.com/x now\"}");
        assertEquals(0, shadowOf(manager()).size());
        push("com.parse.push.intent.OPEN", "{\"alert\": \"See http://example.com/x\", \"url\": \"market://details?id=y\"}");
        String plain = "{\"alert\": \"Come back\"}";
        push("com.parse.push.intent.OPEN", plain);
        // Started activities come back newest first, so the third push is read first: with no
        // link, it starts MainActivity and hands the payload on.
        Intent game = nextStarted();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(plain, game.getStringExtra("com.parse.Data"));
        // The second push has a url key, and that wins over the link in its alert.
        assertEquals("market://details?id=y", nextStarted().getDataString());
        // The first push has only the alert's link, which is opened as a view in a new task and
        // cut off before " now".
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/x", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
    }
}
