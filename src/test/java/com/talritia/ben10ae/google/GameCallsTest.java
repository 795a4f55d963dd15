/*
 * Tests MainActivity's static game calls: the rating prompt, sharing, and opening links. The
 * rating prompt is driven by a STARTED counter in the "PREFERENCE" shared preferences. Each
 * checkRate call adds one to the counter. The prompt shows on the calls that find 3 and 13 already
 * counted, and rating stores -1, which stops both counting and prompting. Started activities are
 * read newest first, as set up by LaunchedApp.
 */
package com.talritia.ben10ae.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class GameCallsTest extends LaunchedApp {
    private SharedPreferences preferences() {
        return app.getSharedPreferences("PREFERENCE", 0);
    }

    /**
     * ShadowDialog's latest dialog may be one shown earlier, or null, so callers check isShowing
     * rather than trusting the reference.
     */
    private Dialog promptAfter(int calls) {
        for (int call = 0; call < calls; call++) MainActivity.checkRate();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingOpensTheStorePageAndStopsThePrompts() {
        // The fourth call finds 3 already counted, which brings up the prompt.
        Dialog dialog = promptAfter(4);
        assertEquals(activity.getString(R.string.rate), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.rate5star),
                ((TextView) dialog.findViewById(R.id.rank_dialog_text1)).getText().toString());
        for (int id : new int[]{R.id.rank_dialog_button1, R.id.rank_dialog_button2, R.id.rank_dialog_button3})
            assertFalse(((Button) dialog.findViewById(id)).getText().toString().trim().isEmpty());
        // The third button rates: it closes the dialog and opens the store page for this app's
        // package.
        dialog.findViewById(R.id.rank_dialog_button3).performClick();
        assertFalse(dialog.isShowing());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talritia.ben10ae.google", store.getDataString());
        // Fourteen more calls would pass the next prompt point at 13, yet no dialog shows.
        assertFalse(promptAfter(14).isShowing());
        // The -1 survives those calls, so a rated game no longer counts.
        assertEquals(-1, preferences().getInt("STARTED", 0));
    }

    @Test
    public void thePromptComesWhenTheCountIsThreeThenEveryTenAndTheOtherButtonsCloseIt() {
        List<Integer> prompts = new ArrayList<Integer>();
        int button = R.id.rank_dialog_button1;
        // started is the count before each call; prompts come at 3 and 13, ten apart, and 15 calls
        // leave 15 stored.
        for (int started = 0; started < 15; started++) {
            Dialog dialog = promptAfter(1);
            if (dialog != null && dialog.isShowing()) {
                prompts.add(started);
                // The first prompt is closed with the first button and the second with the second,
                // so both buttons are checked to close it without starting anything.
                dialog.findViewById(button).performClick();
                assertFalse(dialog.isShowing());
                button = R.id.rank_dialog_button2;
            }
        }
        assertEquals(asList(3, 13), prompts);
        assertEquals(15, preferences().getInt("STARTED", 0));
        assertNull(nextStarted());
    }

    @Test
    public void sharingOpensAChooserOverPlainText() {
        // invite starts its chooser first, so reading newest first gives the ShareGeneric one
        // before it.
        MainActivity.invite();
        activity.ShareGeneric(R.string.rate5star);
        assertShares(activity.getString(R.string.rate5star), nextStarted());
        assertShares(activity.getString(R.string.trythis), nextStarted());
    }

    private void assertShares(String text, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeAndWebLinksOpenAndOthersDoNot() {
        // null, empty and ftp links start nothing; only the market and https links are opened.
        for (String url : asList(null, "", "ftp://example.com/x", "market://details?id=x", "https://example.com/x"))
            MainActivity.openUrl(url);
        MainActivity.gotoNewGame();
        // gotoNewGame started last, so it comes out first, then the two opened links in reverse
        // order.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talritia.masters.google", store.getDataString());
        assertEquals("https://example.com/x", nextStarted().getDataString());
        assertEquals("market://details?id=x", nextStarted().getDataString());
        assertNull(nextStarted());
    }
}
