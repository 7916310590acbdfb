/*
 * Wraps the playback control strip for recorded video: a ConstraintLayout holding download, play,
 * snapshot and sound buttons plus a RecordVideoSeekBar for progress. The inflate overloads inflate
 * layout_doorbell_record_control_layout and pass it to bind. bind looks up the four buttons and
 * then the seek bar by id, and throws NullPointerException naming the first missing one. Callers
 * then wire click and seek handling through the public fields without searching the hierarchy
 * again.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.RecordVideoSeekBar;

/**
 * <p>
 * 录像播放控制按钮/进度条布局
 */
public final class LayoutDoorbellRecordControlLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Download button, found under player_ctrl_btn_download.
     */
    @NonNull
    public final ImageView playerCtrlBtnDownload;

    @NonNull
    public final ImageView playerCtrlBtnPlay;

    @NonNull
    public final ImageView playerCtrlBtnSnapshot;

    @NonNull
    public final ImageView playerCtrlBtnSound;

    /**
     * The progress bar must be a RecordVideoSeekBar in the layout; findChildViewById returns it
     * under that declared type.
     */
    @NonNull
    public final RecordVideoSeekBar playerCtrlProgress;

    /**
     * Takes views that are already resolved; going through bind is what ensures none of the five
     * controls is null.
     */
    public LayoutDoorbellRecordControlLayoutBinding(
        @NonNull ConstraintLayout rootView1,
        @NonNull ImageView playerCtrlBtnDownload,
        @NonNull ImageView playerCtrlBtnPlay,
        @NonNull ImageView playerCtrlBtnSnapshot,
        @NonNull ImageView playerCtrlBtnSound,
        @NonNull RecordVideoSeekBar playerCtrlProgress
    ) {
        this.rootView = rootView1;
        this.playerCtrlBtnDownload = playerCtrlBtnDownload;
        this.playerCtrlBtnPlay = playerCtrlBtnPlay;
        this.playerCtrlBtnSnapshot = playerCtrlBtnSnapshot;
        this.playerCtrlBtnSound = playerCtrlBtnSound;
        this.playerCtrlProgress = playerCtrlProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDoorbellRecordControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a control strip with no parent, so its root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDoorbellRecordControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent contributes only layout params; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_doorbell_record_control_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDoorbellRecordControlLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Buttons are checked before the progress bar, in a fixed order, so with both the
            // download button and the progress bar missing the error names
            // player_ctrl_btn_download.
            id = R.id.player_ctrl_btn_download;
            ImageView playerCtrlBtnDownload = ViewBindings.findChildViewById(rootView, id);
            if (playerCtrlBtnDownload == null) {
                break missingId;
            }

            id = R.id.player_ctrl_btn_play;
            ImageView playerCtrlBtnPlay = ViewBindings.findChildViewById(rootView, id);
            if (playerCtrlBtnPlay == null) {
                break missingId;
            }

            id = R.id.player_ctrl_btn_snapshot;
            ImageView playerCtrlBtnSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (playerCtrlBtnSnapshot == null) {
                break missingId;
            }

            id = R.id.player_ctrl_btn_sound;
            ImageView playerCtrlBtnSound = ViewBindings.findChildViewById(rootView, id);
            if (playerCtrlBtnSound == null) {
                break missingId;
            }

            id = R.id.player_ctrl_progress;
            // Checked last, so a layout that has all four buttons but lacks the bar still fails,
            // and only here.
            RecordVideoSeekBar playerCtrlProgress = ViewBindings.findChildViewById(rootView, id);
            if (playerCtrlProgress == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // after all five lookups pass.
            return new LayoutDoorbellRecordControlLayoutBinding((ConstraintLayout) rootView,
                playerCtrlBtnDownload, playerCtrlBtnPlay, playerCtrlBtnSnapshot,
                playerCtrlBtnSound, playerCtrlProgress);
        }
        // For example, if player_ctrl_btn_sound is absent, id holds R.id.player_ctrl_btn_sound and
        // the message carries its full name in package:id/player_ctrl_btn_sound form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
