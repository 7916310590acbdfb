/*
 * Holds ready and cached flags and a list of pending Runnable tasks.
 */
package com.milavex.sdk.ads;

import java.util.ArrayList;
import java.util.List;

class StateHolder {
    boolean ready;
    boolean cached;

    final List<Runnable> pending = new ArrayList<>();

    private StateHolder() {
    }

}
