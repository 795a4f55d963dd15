/*
 * Hosts the Cocos2d-x game and exposes static entry points that reach the running activity through
 * the static field main, which onCreate sets. Ad requests and shows are posted to handler. Their
 * results return to the game by calling the native methods at the end of the class on the GL
 * thread, where 1 means loaded or rewarded and 0 means failed or not rewarded. The other statics
 * open store or web pages, share text, forward analytics events and count calls to prompt for a
 * rating, while lifecycle overrides pass each stage to the service helper.
 */
package com.talritia.ben10ae.google;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talritia.game_services.ads.AdsHandler;
import com.talritia.game_services.listeners.OnAdsRequestListener;
import com.talritia.game_services.listeners.OnAdsShowListener;
import com.talritia.game_services.utils.ServiceHelperActivity;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
    private static boolean DEBUG_ADS;
    /**
     * Set to the activity in onCreate and not cleared in this class; the static methods depend on
     * it, so they must not run before onCreate.
     */
    static MainActivity main = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of whichever thread first
     * initializes this class.
     */
    static Handler handler = new Handler();
    private AdsHandler adsHandler = null;
    private ServiceHelperActivity serviceHelperActivity = new ServiceHelperActivity();
    /**
     * Reset before each rewarded show and set by onAdRewarded; read on dismissal to pick the value
     * passed to rewardedVideoCallBack.
     */
    private boolean rewarded = false;

    static void openUrl(final String url) {
        // Only URLs starting with market or http (which also covers https) are opened; null, empty
        // or any other scheme is ignored.
        if (url == null || url.isEmpty() || (!url.startsWith("market") && !url.startsWith("http")))
            return;
        // Any failure, such as no installed app able to view the URL, is caught and dropped so it
        // never reaches the caller.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            main.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    static void sendFlurryMap(final String eventName, final HashMap<String, String> params) {
        if (main == null)
            return;
        // The forwarding always runs on the UI thread, whichever thread calls this method.
        main.runOnUiThread(() -> {
            if (main.serviceHelperActivity != null) {
                main.serviceHelperActivity.sendFlurry(eventName, params);
            }
        });

    }

    public static void checkRate() {
        // STARTED counts calls to this method; a negative value records that the user chose to
        // rate, which stops both the prompt and the counting.
        SharedPreferences sp = main.getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        int started = sp.getInt("STARTED", 0);
        if (started < 0) return;
        // The prompt fires when the stored count is 3, 13, 23 and so on, that is on the 4th, 14th
        // and 24th call; for counts 0 to 2 the remainder is negative, not zero.
        if (((started - 3) % 10) == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final Dialog dialog = new Dialog(main);
                    dialog.setTitle(R.string.rate);
                    dialog.setContentView(R.layout.dialog);
                    TextView tv1 = dialog.findViewById(R.id.rank_dialog_text1);
                    tv1.setText(R.string.rate5star);
                    Button btn1 = dialog
                            .findViewById(R.id.rank_dialog_button1);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btn3 = dialog
                            .findViewById(R.id.rank_dialog_button3);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                            // The store page uses MainActivity's Java package,
                            // com.talritia.ben10ae.google, which matches APPLICATION_ID in
                            // BuildConfig.
                            goToMarket.setData(Uri.parse("market://details?id="
                                    + main.getClass().getPackage().getName()));
                            main.startActivity(goToMarket);
                            // Storing -1 makes the check above return early on every later call,
                            // so the prompt never appears again.
                            main.getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putInt("STARTED", -1)
                                    .commit();
                            dialog.dismiss();
                        }
                    });
                    // The first and second buttons only dismiss the dialog and leave the counter
                    // running.
                    Button btn2 = dialog
                            .findViewById(R.id.rank_dialog_button2);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
        // Incremented after the check, even when the dialog was scheduled, and written with commit
        // so the new count is stored before returning.
        sp.edit().putInt("STARTED", started + 1).commit();

    }

    static void showOffers() {
        handler.post(() -> {
            if (main.adsHandler != null) {
                // Cleared before each show so a reward from an earlier ad cannot leak into this
                // ad's result.
                main.rewarded = false;
                main.adsHandler.showOffers(main, new OnAdsShowListener() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal reports 1 only if onAdRewarded fired during this ad; the
                        // native call is moved to the GL thread.
                        if (main != null) main.runOnGLThread(() -> {
                            if (main != null) main.rewardedVideoCallBack(main.rewarded ? 1 : 0);
                        });
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent() {
                        // A failed show always reports no reward.
                        if (main != null) main.runOnGLThread(() -> {
                            if (main != null) main.rewardedVideoCallBack(0);
                        });
                    }

                    @Override
                    public void onAdRewarded() {
                        if (main != null) main.rewarded = true;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }
        });
    }

    static void requestOffers() {
        handler.post(() -> {
            if (main.adsHandler != null) {
                // Load results reach the game through videoMsg: 1 when an ad loaded, 0 when
                // loading failed.
                main.adsHandler.requestOffers(main, new OnAdsRequestListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (main != null)
                            main.runOnGLThread(() -> {
                                if (main != null) main.videoMsg(0);
                            });
                    }

                    @Override
                    public void onAdLoaded() {
                        if (main != null)
                            main.runOnGLThread(() -> {
                                if (main != null) main.videoMsg(1);
                            });
                    }
                });
            }
        });
    }

    public static void showInterstitial() {
        handler.post(() -> {
            if (main.adsHandler != null) {
                // Only dismissal is reported back, through closeInterstitialCallBack; the other
                // events do nothing.
                main.adsHandler.showInterstitial(main, new OnAdsShowListener() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (main != null) main.runOnGLThread(() -> {
                            if (main != null) main.closeInterstitialCallBack();
                        });
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent() {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }

                    @Override
                    public void onAdRewarded() {

                    }
                });
            }
        });
    }

    static void requestInterstitial() {
        handler.post(() -> {
            if (main.adsHandler != null) {
                // Works like requestOffers but reports through interstitialMsg.
                main.adsHandler.requestInterstitial(main, new OnAdsRequestListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        if (main != null)
                            main.runOnGLThread(() -> {
                                if (main != null) main.interstitialMsg(0);
                            });
                    }

                    @Override
                    public void onAdLoaded() {
                        if (main != null)
                            main.runOnGLThread(() -> {
                                if (main != null) main.interstitialMsg(1);
                            });
                    }
                });
            }
        });
    }

    static void consentGDPR() {
    }

    public static void gotoNewGame() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=com.talritia.masters.google"));
        main.startActivity(goToMarket);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so the window carries the flag from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Assigned right after super.onCreate; the static methods above reach the activity only
        // through this reference.
        main = this;
        startService(new Intent(this, LocalService.class));
        if (serviceHelperActivity != null)
            serviceHelperActivity.onCreate(this);

        adsHandler = new AdsHandler();
        adsHandler.onCreate(this, false);
    }

    protected void onStart() {
        // Here, in onStop and in onDestroy, the helper is told of the stage before the superclass
        // handles it.
        if (serviceHelperActivity != null)
            serviceHelperActivity.onStart(this);
        super.onStart();
    }

    protected void onStop() {
        if (serviceHelperActivity != null)
            serviceHelperActivity.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (serviceHelperActivity != null)
            serviceHelperActivity.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean useSdkBox() {
        return true;
    }

    static void ShareGeneric() {
        // Shares the trythis string with the app name as subject; the chooser lets the user pick
        // the target app each time.
        String msg = main.getResources().getString(R.string.trythis);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                main.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        main.startActivity(Intent.createChooser(intent, "Share"));

    }

    public static void invite() {
        ShareGeneric();
    }

    void ShareGeneric(int msg) {
        // Turns a string resource id into its text, then shares it through the String overload.
        ShareGeneric(getResources().getString(msg));
    }

    void ShareGeneric(String msg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Implemented in native code; every call to these in this class goes through runOnGLThread,
     * and the int argument is 1 for success or reward and 0 otherwise.
     */
    public native void rewardedVideoCallBack(int rewarded);

    public native void rateCallback();

    public native void closeInterstitialCallBack();

    public native void videoMsg(int msg);

    public native void interstitialMsg(int msg);
}
