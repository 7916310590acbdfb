/*
 * Base service that refuses binding: onBind returns null, so clients can only start it.
 */
package com.velravik.video.base.context;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class BaseService extends Service{

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
