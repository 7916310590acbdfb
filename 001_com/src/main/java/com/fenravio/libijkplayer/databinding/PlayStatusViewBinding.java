/*
 * Abstract binding for the play_status_view layout: it holds final references to the layout's
 * named views, a bindable PlayStatusView variable, and static factories that inflate or bind that
 * layout. Each factory without a component argument passes DataBindingUtil's default component to
 * its deprecated twin. That twin calls ViewDataBinding's inflateInternal or bind with
 * R.layout.play_status_view and casts the result to this type. A subclass supplies
 * setPlayStatusView and the rebinding work, while this class only keeps the variable for
 * getPlayStatusView.
 */
package com.fenravio.libijkplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.widget.IjkLoadingView;
import com.fenravio.libijkplayer.widget.PlayStatusView;

public abstract class PlayStatusViewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout errView;

    @NonNull
    public final IjkLoadingView ijkLoadingView;

    @NonNull
    public final ImageView imgErr;

    @NonNull
    public final ImageView ivItemAuto;

    @NonNull
    public final ConstraintLayout loadingViewContainer;

    @NonNull
    public final RelativeLayout mobileTip;

    @NonNull
    public final TextView progressPercent;

    @NonNull
    public final TextView progressTip;

    @NonNull
    public final RelativeLayout rlAuto;

    @NonNull
    public final RelativeLayout rlErrView;

    @NonNull
    public final RelativeLayout rlMobilePlay;

    @NonNull
    public final LinearLayout openingSleepLayout;

    @NonNull
    public final LinearLayout sleepLayout;

    @NonNull
    public final RelativeLayout deviceSleepLayout;

    @NonNull
    public final TextView errButton;

    @NonNull
    public final TextView errDesc;

    @NonNull
    public final TextView itemAutoText;

    @NonNull
    public final TextView mobileTipText;

    @NonNull
    public final TextView openDevText;

    @NonNull
    public final TextView openTipText;

    /**
     * Written only by the subclass's setPlayStatusView and null until that is called;
     * getPlayStatusView returns it as is.
     */
    @Bindable
    protected PlayStatusView playStatusView;

    /**
     * _localFieldCount is how many observable slots the binding tracks (the subclass passes 1).
     * The view arguments are stored in the order given, so a caller that mixes up two views of the
     * same type binds them to the wrong fields without any error.
     */
    protected PlayStatusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout errView, IjkLoadingView ijkLoadingView, ImageView imgErr, ImageView ivItemAuto,
        ConstraintLayout loadingViewContainer, RelativeLayout mobileTip, TextView progressPercent,
        TextView progressTip, RelativeLayout rlAuto, RelativeLayout rlErrView, RelativeLayout rlMobilePlay,
        LinearLayout openingSleepLayout, LinearLayout sleepLayout, RelativeLayout deviceSleepLayout,
        TextView errButton, TextView errDesc, TextView itemAutoText, TextView mobileTipText, TextView openDevText,
        TextView openTipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errView = errView;
        this.ijkLoadingView = ijkLoadingView;
        this.imgErr = imgErr;
        this.ivItemAuto = ivItemAuto;
        this.loadingViewContainer = loadingViewContainer;
        this.mobileTip = mobileTip;
        this.progressPercent = progressPercent;
        this.progressTip = progressTip;
        this.rlAuto = rlAuto;
        this.rlErrView = rlErrView;
        this.rlMobilePlay = rlMobilePlay;
        this.openingSleepLayout = openingSleepLayout;
        this.sleepLayout = sleepLayout;
        this.deviceSleepLayout = deviceSleepLayout;
        this.errButton = errButton;
        this.errDesc = errDesc;
        this.itemAutoText = itemAutoText;
        this.mobileTipText = mobileTipText;
        this.openDevText = openDevText;
        this.openTipText = openTipText;
    }

    /**
     * Implementations must store the value in playStatusView and schedule a rebind so the views
     * reflect the new object; null is allowed.
     */
    public abstract void setPlayStatusView(@Nullable PlayStatusView playStatusView);

    @Nullable
    public PlayStatusView getPlayStatusView() {
        return playStatusView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
     * container.
     */
    @NonNull
    public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the one-argument form but with an explicit binding component, which may be null.
     */
    @Deprecated
    @NonNull
    public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (PlayStatusViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.play_status_view, null,
            false, bindingComponent);
    }

    /**
     * With attachToRoot true the inflated layout is added to root; root may be null only when
     * attachToRoot is false.
     */
    @NonNull
    public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PlayStatusViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.play_status_view, root,
            attachToRoot, bindingComponent);
    }

    /**
     * Binds an already inflated view, which is expected to be the root of a play_status_view
     * layout, using the default component.
     */
    public static PlayStatusViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayStatusViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PlayStatusViewBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.play_status_view);
    }
}
