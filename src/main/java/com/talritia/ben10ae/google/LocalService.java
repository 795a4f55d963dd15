package com.talritia.ben10ae.google;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that MainActivity starts when it is created.
 */
public class LocalService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service is only ever started.
        return null;
    }
}
