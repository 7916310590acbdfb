package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for play_status_view2, with the views its callers use.
 */
public abstract class PlayStatusView2Binding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout imgLoadingRoot;

    @NonNull
    public final ImageView imgLoading;

    @NonNull
    public final ProgressBar pro;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final LinearLayout mobileNetGroup;

    @NonNull
    public final TextView mobileNetTip;

    @NonNull
    public final LinearLayout tvPlayError;

    @NonNull
    public final ImageView ivErrIcon;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvErrButton;

    @NonNull
    public final LinearLayout powerOffTip;

    @NonNull
    public final TextView mbTurnOn;

    @NonNull
    public final ImageView centerPlayVideo;

    @NonNull
    public final ImageView ivLandscapeMute;

    @NonNull
    public final TextView mbCountinue;

    protected PlayStatusView2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout imgLoadingRoot,
            ImageView imgLoading,
            ProgressBar pro,
            TextView tvProgress,
            TextView tvHelp,
            LinearLayout mobileNetGroup,
            TextView mobileNetTip,
            LinearLayout tvPlayError,
            ImageView ivErrIcon,
            TextView tvError,
            TextView tvErrButton,
            LinearLayout powerOffTip,
            TextView mbTurnOn,
            ImageView centerPlayVideo,
            ImageView ivLandscapeMute,
            TextView mbCountinue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLoadingRoot = imgLoadingRoot;
        this.imgLoading = imgLoading;
        this.pro = pro;
        this.tvProgress = tvProgress;
        this.tvHelp = tvHelp;
        this.mobileNetGroup = mobileNetGroup;
        this.mobileNetTip = mobileNetTip;
        this.tvPlayError = tvPlayError;
        this.ivErrIcon = ivErrIcon;
        this.tvError = tvError;
        this.tvErrButton = tvErrButton;
        this.powerOffTip = powerOffTip;
        this.mbTurnOn = mbTurnOn;
        this.centerPlayVideo = centerPlayVideo;
        this.ivLandscapeMute = ivLandscapeMute;
        this.mbCountinue = mbCountinue;
    }

    @NonNull
    public static PlayStatusView2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayStatusView2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayStatusView2Binding>inflateInternal(inflater, R.layout.play_status_view2, root, attachToRoot, component);
    }

    @NonNull
    public static PlayStatusView2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PlayStatusView2Binding bind(@NonNull View view) {
        return (PlayStatusView2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.play_status_view2);
    }
}
