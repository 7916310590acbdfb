package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.io.Closeable;

/**
 * The process's hold on the ad networks, opened with the application and closed when it
 * terminates. This app binds no ad network service, so it only keeps the context until closed.
 */
public class AdnServiceConnection implements Closeable {
    private Context context;

    public AdnServiceConnection(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void close() {
        context = null;
    }
}
