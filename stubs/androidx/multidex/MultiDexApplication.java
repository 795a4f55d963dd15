package androidx.multidex;

import android.app.Application;

/**
 * Stand-in for androidx.multidex's MultiDexApplication: one class path needs no extra dex files,
 * so it is a plain Application.
 */
public class MultiDexApplication extends Application {
}
