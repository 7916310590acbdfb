/*
 * Exposes typed references to the views of the play_status_view_v2 layout. These include two
 * ViewStub proxies that inflate lazily and the nested binding of an included
 * play_status_view_mobile layout. Static factories inflate the layout or bind an existing view. A
 * factory without a component passes DataBindingUtil's default component to its deprecated
 * counterpart, which calls ViewDataBinding.bind or inflateInternal with this layout id. The
 * constructor only stores what it is given; slot mapping and wiring of the child binding happen in
 * the concrete subclass.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.garviza.common.R;
import com.fenravio.libijkplayer.widget.LogoBounceView;

public abstract class PlayStatusViewV2Binding extends ViewDataBinding {

    /**
     * Wraps the ViewStub with id cloud_not_open_stub. Its root and binding stay null until the
     * stub is inflated, so check isInflated() before using them; pausePlayStub behaves the same
     * way.
     */
    @NonNull
    public final ViewStubProxy cloudNotOpenStub;

    @NonNull
    public final ConstraintLayout commonStatusContainer;

    /**
     * Filled from the view with id ijkloading_view; its type comes from the libijkplayer widget
     * package.
     */
    @NonNull
    public final LogoBounceView ijkloadingView;

    /**
     * Filled from loading_container. The progress bar, tip and percent views below come from
     * standard_progress, progress_tip and progress_percent.
     */
    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final ViewStubProxy pausePlayStub;

    @NonNull
    public final TextView progressPercent;

    @NonNull
    public final TextView progressTip;

    @NonNull
    public final ProgressBar standardProgress;

    /**
     * Filled from status_action_button. statusDesc and statusIcon come from status_desc and
     * status_icon.
     */
    @NonNull
    public final TextView statusActionButton;

    @NonNull
    public final TextView statusDesc;

    @NonNull
    public final ImageView statusIcon;

    /**
     * The binding of the included play_status_view_mobile layout, not a plain view. Its views are
     * reached through that binding's own fields, for example mobileStatusView.mobilePlayText.
     */
    @NonNull
    public final PlayStatusViewMobileBinding mobileStatusView;
    /**
     * Filled from the view with id tv_recognition_tips.
     */
    @NonNull
    public final TextView recognitionTips;

    /**
     * The parameter order differs from the field order, with mobileStatusView fourth. The subclass
     * passes its arguments by position, so both must change together.
     */
    public PlayStatusViewV2Binding(Object binding_component, View root, int localFieldCount,
        ViewStubProxy cloudNotOpenStub, ConstraintLayout commonStatusContainer,
        LogoBounceView ijkloadingView, PlayStatusViewMobileBinding mobileStatusView,
        FrameLayout loadingContainer, ViewStubProxy pausePlayStub, TextView progressPercent,
        TextView progressTip, ProgressBar standardProgress, TextView statusActionButton,
        TextView statusDesc, ImageView statusIcon, TextView recognitionTips) {
        super(binding_component, root, localFieldCount);
        this.cloudNotOpenStub = cloudNotOpenStub;
        this.commonStatusContainer = commonStatusContainer;
        this.ijkloadingView = ijkloadingView;
        this.mobileStatusView = mobileStatusView;
        this.loadingContainer = loadingContainer;
        this.pausePlayStub = pausePlayStub;
        this.progressPercent = progressPercent;
        this.progressTip = progressTip;
        this.standardProgress = standardProgress;
        this.statusActionButton = statusActionButton;
        this.statusDesc = statusDesc;
        this.statusIcon = statusIcon;
        this.recognitionTips = recognitionTips;
    }

    @NonNull
    public static PlayStatusViewV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a play_status_view_v2 layout.
     */
    public static PlayStatusViewV2Binding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayStatusViewV2Binding bindViewWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (PlayStatusViewV2Binding)bind(component, view, R.layout.play_status_view_v2);
    }

    /**
     * group supplies the root's layout params; the root is added to it only when attached is true.
     */
    @NonNull
    public static PlayStatusViewV2Binding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup group, boolean attached) {
        return inflateWithParentAndComponent(inflater, group, attached,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayStatusViewV2Binding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attached,
        @Nullable Object component) {
        return (PlayStatusViewV2Binding)inflateInternal(inflater, R.layout.play_status_view_v2,
            group, attached, component);
    }

    @Deprecated
    @NonNull
    public static PlayStatusViewV2Binding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (PlayStatusViewV2Binding)inflateInternal(inflater, R.layout.play_status_view_v2,
            null, false, component);
    }

}
