package com.lanlevio.adapter.lemon;

import androidx.fragment.app.Fragment;

import app.AppMallBridge;

/**
 * Gives the mall page of the mall service attached at start-up (AppMallBridge), when that service
 * may open its mall.
 */
public final class MallFragmentRouter {

    private static final MallFragmentRouter INSTANCE = new MallFragmentRouter();

    public static MallFragmentRouter getInstance() {
        return INSTANCE;
    }

    /**
     * A new page each call; null while no service is attached or the mall may not open.
     */
    public Fragment getNextFragment() {
        WifiView dispatcher = AppMallBridge.INSTANCE.getDispatcher();
        if (dispatcher == null || !dispatcher.isLoading()) {
            return null;
        }
        return dispatcher.getFragment();
    }
}
