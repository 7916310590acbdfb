/*
 * Two callbacks, each receiving a PlayStatusListener; onSourceError also passes a string.
 */
package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;

public interface PlayerStateListener {
    void onSourceChanged(PlayStatusListener playStatusListener);

    void onSourceError(PlayStatusListener playStatusListener, String str);
}
