/*
 * Binds the sPlayer field of WarnMessageActivity to the video_player view and clears it again in
 * unbind.
 */
package com.velravik.video.player.edition1;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class WarnMessageActivity_ViewBinding implements Unbinder {
    private WarnMessageActivity target;

    /**
     * Uses the decor view, so it must run after setContentView.
     */
    public WarnMessageActivity_ViewBinding(WarnMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WarnMessageActivity_ViewBinding(WarnMessageActivity target, View source) {
        this.target = target;

        target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
    }

    /**
     * Throws on a second call, because the first call sets target to null.
     */
    @Override
    public void unbind() {
        WarnMessageActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sPlayer = null;
    }
}
