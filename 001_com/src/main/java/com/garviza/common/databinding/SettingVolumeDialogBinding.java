/*
 * Binds the views of the setting_volume_dialog layout: a LinearLayout root with an OK Button, a
 * title TextView, a ProgressBar, an AppCompatSeekBar for volume and a TextView for the volume
 * value. inflate creates the layout and passes its root to bind. bind fetches the five children by
 * id and builds the holder only when every one of them is present.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * Every field is final and assigned once in the constructor.
 */
public final class SettingVolumeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button okButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatSeekBar volumeSeekBar;

    @NonNull
    public final TextView volumeText;

    /**
     * The constructor takes titleView before progressBar, while the fields declare progressBar
     * first. bind follows this parameter order, not the field order.
     */
    public SettingVolumeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
                                       @NonNull TextView titleView, @NonNull ProgressBar progressBar,
                                       @NonNull AppCompatSeekBar volumeSeekBar, @NonNull TextView volumeText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingVolumeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent supplies layout parameters during inflation; the root is added to parent only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.setting_volume_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingVolumeDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id and is reported if that view is missing.
        int id;
        // Each failed lookup breaks out of this block, so the constructor call is skipped and id
        // keeps the id of the view that was not found.
        missingId: {
            id = R.id.velravik_setting_alarm_popup_ok;
            // The checks run in a fixed order: OK, title, progress, seek bar, volume text. Only
            // the first missing id is reported.
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.velravik_setting_alarm_popup_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.seek_bar2;
            // The volume control is found under the seek_bar2 id and must be an AppCompatSeekBar,
            // or the assignment fails with ClassCastException.
            AppCompatSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeSeekBar == null) {
                break missingId;
            }

            id = R.id.tv_volume;
            TextView volumeText = ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            // A layout root other than LinearLayout makes this cast throw ClassCastException.
            return new SettingVolumeDialogBinding((LinearLayout) rootView, okButton, titleView, progressBar,
                    volumeSeekBar, volumeText);
        }
        // For example, if only tv_volume is missing, the first four lookups pass, id holds
        // R.id.tv_volume, and the message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
