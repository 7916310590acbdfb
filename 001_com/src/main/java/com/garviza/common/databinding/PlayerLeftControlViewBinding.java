/*
 * Exposes typed references to the five image buttons and the LinearLayout root of the
 * player_left_control_view layout. Static factories inflate that layout or bind a view already
 * inflated from it. A factory without a component uses DataBindingUtil's default component and
 * calls its deprecated variant, which passes this layout id to ViewDataBinding.bind or
 * inflateInternal. The constructor stores the views it is given.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class PlayerLeftControlViewBinding extends ViewDataBinding {

    /**
     * Filled from btn_power. The other four buttons come from btn_pause_resume, btn_mute,
     * btn_speed and btn_export.
     */
    @NonNull
    public final ImageView btnPower;

    @NonNull
    public final ImageView btnPauseResume;

    @NonNull
    public final ImageView btnMute;

    @NonNull
    public final ImageView btnSpeed;

    @NonNull
    public final ImageView btnExport;

    /**
     * The layout root, slot 0 of the subclass's bindings array.
     */
    @NonNull
    public final LinearLayout llLeftRoot;

    /**
     * The subclass passes slots 1 to 5 for the buttons in declaration order, then slot 0 for the
     * root.
     */
    public PlayerLeftControlViewBinding(Object binding_component, View root, int localFieldCount,
        ImageView btnPower, ImageView btnPauseResume, ImageView btnMute,
        ImageView btnSpeed, ImageView btnExport, LinearLayout llLeftRoot) {
        super(binding_component, root, localFieldCount);
        this.btnPower = btnPower;
        this.btnPauseResume = btnPauseResume;
        this.btnMute = btnMute;
        this.btnSpeed = btnSpeed;
        this.btnExport = btnExport;
        this.llLeftRoot = llLeftRoot;
    }

    /**
     * The view must be the root of a player_left_control_view layout.
     */
    public static PlayerLeftControlViewBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerLeftControlViewBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (PlayerLeftControlViewBinding)bind(component, view,
            R.layout.player_left_control_view);
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static PlayerLeftControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLeftControlViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup group, boolean attached) {
        return inflateWithParentAndComponent(inflater, group, attached,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayerLeftControlViewBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attached,
        @Nullable Object component) {
        return (PlayerLeftControlViewBinding)inflateInternal(inflater,
            R.layout.player_left_control_view, group, attached, component);
    }

    @Deprecated
    @NonNull
    public static PlayerLeftControlViewBinding inflateWithComponent(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PlayerLeftControlViewBinding)inflateInternal(inflater,
            R.layout.player_left_control_view, null, false, component);
    }
}
