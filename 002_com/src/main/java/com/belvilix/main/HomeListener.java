package com.belvilix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the home and recent-apps keys, which the system announces with
 * ACTION_CLOSE_SYSTEM_DIALOGS and a "reason" extra. start registers the receiver, destroy
 * unregisters it.
 */
public class HomeListener {

    private static HomeListener instance;
    private final List<HomeKeyListener.HomePressListener> listeners = new ArrayList<>();
    private Context context;
    private HomeKeyListener receiver;

    public static synchronized HomeListener getInstance() {
        if (instance == null) {
            instance = new HomeListener();
        }
        return instance;
    }

    public void setHomeKeylistener(HomeKeyListener.HomePressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeHomeKeyListener(HomeKeyListener.HomePressListener listener) {
        listeners.remove(listener);
    }

    public void start(Context context) {
        if (receiver != null) {
            return;
        }
        this.context = context.getApplicationContext();
        receiver = new HomeKeyListener();
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void destroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static class HomeKeyListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            for (HomePressListener listener : new ArrayList<>(getInstance().listeners)) {
                if ("homekey".equals(reason)) {
                    listener.onHomePress();
                } else if ("recentapps".equals(reason)) {
                    listener.onHomeRecentAppsPress();
                }
            }
        }

        public interface HomePressListener {
            void onHomePress();

            void onHomeRecentAppsPress();
        }
    }
}
