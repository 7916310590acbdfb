/*
 * Connects LocalSDRecordManageActivity's annotated fields and click handlers to the views in its
 * layout, and detaches them again. The constructor looks up each required id in the given root
 * view, casts it to the field's type, and stores it in the activity. The format and back buttons
 * get debouncing click listeners that call onClickFormatSd and onClickBack. unbind clears the
 * fields and listeners and may run only once.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class LocalSDRecordManageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private LocalSDRecordManageActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View formatSdButtonView;
    private View backButtonView;

    public LocalSDRecordManageActivity_ViewBinding(LocalSDRecordManageActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public LocalSDRecordManageActivity_ViewBinding(final LocalSDRecordManageActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView call fails with an exception naming the field if the id is absent
        // from the layout or the view has the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        target.mUsedSpaceText = Utils.findRequiredViewAsType(source, R.id.used_space_text, "field 'mUsedSpaceText'", TextView.class);
        // One lookup serves both the mFormatSdButton field and its click handler, and the
        // description string names both for the error message.
        view = Utils.findRequiredView(source, R.id.format_sd_btn, "field 'mFormatSdButton' and method 'onClickFormatSd'");
        target.mFormatSdButton = Utils.castView(view, R.id.format_sd_btn, "field 'mFormatSdButton'", Button.class);
        formatSdButtonView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap doesn't open
        // two format dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFormatSd();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.mNoSdCardLayout = Utils.findRequiredViewAsType(source, R.id.no_sd_card_layout, "field 'mNoSdCardLayout'", ConstraintLayout.class);
        target.mLoadingFailedLayout = Utils.findRequiredViewAsType(source, R.id.loading_failed_layout, "field 'mLoadingFailedLayout'", ConstraintLayout.class);
        target.mSdCardStatusLayout = Utils.findRequiredViewAsType(source, R.id.sd_status_ll, "field 'mSdCardStatusLayout'", LinearLayout.class);
        target.mTvNoSd = Utils.findRequiredViewAsType(source, R.id.tv_no_sd, "field 'mTvNoSd'", TextView.class);
        target.mTvNoSdHint = Utils.findRequiredViewAsType(source, R.id.tv_no_sd_hint, "field 'mTvNoSdHint'", TextView.class);

        // The back image has no field and is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        LocalSDRecordManageActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently unbinding
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.mUsedSpaceText = null;
        target.mFormatSdButton = null;
        target.progressBar = null;
        target.mNoSdCardLayout = null;
        target.mLoadingFailedLayout = null;
        target.mSdCardStatusLayout = null;
        target.mTvNoSd = null;
        target.mTvNoSdHint = null;

        // Removing the listeners stops the views from holding the anonymous classes, which in turn
        // hold the activity.
        formatSdButtonView.setOnClickListener(null);
        formatSdButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
