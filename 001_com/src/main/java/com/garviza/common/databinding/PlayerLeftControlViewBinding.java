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

/**
 * Base binding for player_left_control_view. It holds the five icon buttons and the LinearLayout
 * root.
 */
public abstract class PlayerLeftControlViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView powerButton;

    @NonNull
    public final ImageView pauseResumeButton;

    @NonNull
    public final ImageView muteButton;

    @NonNull
    public final ImageView speedButton;

    @NonNull
    public final ImageView exportButton;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Callers must pass the arguments in this order, since the subclass assigns each one by
     * position.
     */
    public PlayerLeftControlViewBinding(Object binding_component, View root, int localFieldCount,
        ImageView powerButton, ImageView pauseResumeButton, ImageView muteButton,
        ImageView speedButton, ImageView exportButton, LinearLayout rootLayout) {
        super(binding_component, root, localFieldCount);
        this.powerButton = powerButton;
        this.pauseResumeButton = pauseResumeButton;
        this.muteButton = muteButton;
        this.speedButton = speedButton;
        this.exportButton = exportButton;
        this.rootLayout = rootLayout;
    }

    /**
     * The view must be the root of a player_left_control_view tree, since bind checks it against
     * that layout id.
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

    @NonNull
    public static PlayerLeftControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerLeftControlViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup group, boolean attached) {
        // Uses the default binding component. If attached is true, the root is added to group.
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
        // Inflates with no parent and no attachment. The root gets no parent layout params until
        // the caller adds it.
        return (PlayerLeftControlViewBinding)inflateInternal(inflater,
            R.layout.player_left_control_view, null, false, component);
    }
}
