/*
 * An AdEventListener that forwards touch and play events to the held AdPlayEventHandler; on close
 * it hides the container, then passes the handler's controller to AdInfo2.performClose.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;
import android.widget.FrameLayout;

public final class PlayerViewCallback implements AdEventListener {
    public final AdPlayEventHandler player;
    public final FrameLayout container;

    public PlayerViewCallback(AdPlayEventHandler player, FrameLayout container) {
        this.player = player;
        this.container = container;
    }

    @Override
    public final void onTouch(TouchEvent touchEvent) {
        player.reportClickPosition(touchEvent);
    }

    @Override
    public final void onClose() {
        // GONE, unlike INVISIBLE, also frees the container's space in the layout.
        container.setVisibility(View.GONE);
        AdInfo2.performClose(player.controller);
    }

    @Override
    public final void onPlayEvent(int state, String errorMessage) {
        player.onPlayEvent(state, errorMessage);
    }

}
