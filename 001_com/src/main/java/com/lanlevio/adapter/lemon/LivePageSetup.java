package com.lanlevio.adapter.lemon;

/**
 * Applies a live page config before the live page starts: the page builds its fragment with it.
 */
public class LivePageSetup {
    public static void apply(LiveFragmentFactory config) {
        LiveFragmentFactoryProvider.setLiveFragmentFactory(config);
    }
}
