package com.lanlevio.adapter.lemon;

/**
 * Holds the LiveFragmentFactory that the live page (IpcHomeActivity) builds its fragment with;
 * null until LivePageSetup applies one.
 */
public class LiveFragmentFactoryProvider {
    private static LiveFragmentFactory sFactory;

    public static LiveFragmentFactory getLiveFragmentFactory() {
        return sFactory;
    }

    public static void setLiveFragmentFactory(LiveFragmentFactory factory) {
        sFactory = factory;
    }
}
