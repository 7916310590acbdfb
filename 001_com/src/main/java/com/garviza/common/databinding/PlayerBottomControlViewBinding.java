/*
 * Exposes typed references to the views of the player_bottom_control_view layout: a seek bar
 * inside its container, two time labels, and the custom left and right control views. Static
 * factories inflate this layout or bind a view already inflated from it. A factory lacking a
 * component passes DataBindingUtil's default component to its deprecated variant, which calls
 * ViewDataBinding.bind or inflateInternal with this layout id. The constructor just stores the
 * views it receives.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.PlayerLeftControlView;
import com.garviza.common.view.PlayerRightControlView;

public abstract class PlayerBottomControlViewBinding extends ViewDataBinding {

    /**
     * Filled from the view with id clips_seek_bar.
     */
    @NonNull
    public final AppCompatSeekBar clipsSeekBar;

    /**
     * Filled from left_control; rightControl comes from right_control.
     */
    @NonNull
    public final PlayerLeftControlView leftControl;

    /**
     * Filled from the view with id ll_seekbar, which is typed here as a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout seekBarContainer;

    @NonNull
    public final PlayerRightControlView rightControl;

    /**
     * The layout root, slot 0 of the subclass's bindings array.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Filled from tv_now_time; totalTimeText comes from tv_total_time.
     */
    @NonNull
    public final TextView nowTimeText;
    @NonNull
    public final TextView totalTimeText;

    /**
     * The parameter order is not the slot order; the subclass passes slots 3, 1, 2, 6, 0, 4 and 5
     * in that sequence, so the two must stay in step.
     */
    public PlayerBottomControlViewBinding(Object binding_component, View root, int localFieldCount,
        AppCompatSeekBar clipsSeekBar, PlayerLeftControlView leftControl,
        RelativeLayout seekBarContainer, PlayerRightControlView rightControl,
        ConstraintLayout rootLayout, TextView nowTimeText, TextView totalTimeText) {
        super(binding_component, root, localFieldCount);
        this.clipsSeekBar = clipsSeekBar;
        this.leftControl = leftControl;
        this.seekBarContainer = seekBarContainer;
        this.rightControl = rightControl;
        this.rootLayout = rootLayout;
        this.nowTimeText = nowTimeText;
        this.totalTimeText = totalTimeText;
    }

    /**
     * The view must be the root of a player_bottom_control_view layout.
     */
    public static PlayerBottomControlViewBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerBottomControlViewBinding bindViewWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (PlayerBottomControlViewBinding)bind(component, view,
            R.layout.player_bottom_control_view);
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static PlayerBottomControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * group supplies layout params; the root is added to group only when attached is true.
     */
    @NonNull
    public static PlayerBottomControlViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup group, boolean attached) {
        return inflateWithParentAndComponent(inflater, group, attached,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayerBottomControlViewBinding inflateWithParentAndComponent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attached,
        @Nullable Object component) {
        return (PlayerBottomControlViewBinding)inflateInternal(inflater,
            R.layout.player_bottom_control_view, group, attached, component);
    }

    @Deprecated
    @NonNull
    public static PlayerBottomControlViewBinding inflateWithComponent(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PlayerBottomControlViewBinding)inflateInternal(inflater,
            R.layout.player_bottom_control_view, null, false, component);
    }
}
