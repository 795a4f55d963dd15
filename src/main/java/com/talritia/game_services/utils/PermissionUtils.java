/*
 * Reads the permissions that the package info lists as requested, keeps only those the activity
 * does not yet hold, and sends them all in one request. It returns without asking when the package
 * lookup fails, when nothing is declared, or when everything is already granted.
 */
package com.talritia.game_services.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks at run time for the permissions that the manifest declares and that are not granted yet.
 */
public class PermissionUtils {
    public void checkPermission(Activity activity){
        String[] declared;
        try {
            declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // requestedPermissions is null when the manifest declares no permissions, so the loop
        // below would otherwise fail on it.
        if (declared == null) return;
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : declared) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The request code is 0, and the missing permissions are asked for in the order the
            // manifest lists them.
            activity.requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
