/*
 * Declares typed handles for the floating player window layout and the static ways to create or
 * attach a binding for it. The constructor stores each view once in a final field; a concrete
 * subclass supplies those views from the inflated tree. The inflate overloads reach
 * inflateInternal with layout_float_view, and the bind overloads reach the base bind with the same
 * id.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;

public abstract class LayoutFloatViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeWindow;
    /**
     * A ConstraintLayout Group is not a container; it acts on the views it references, for example
     * by setting their visibility together.
     */
    @NonNull
    public final Group groupIconList;
    @NonNull
    public final ImageView ivPauseOrResume;
    @NonNull
    public final ImageView ivPip;
    @NonNull
    public final ImageView ivSelectChannel;
    @NonNull
    public final ImageView ivVoice;
    /**
     * This is the layout's top view itself, which the concrete class fills from slot 0, not a
     * child view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final PlayStatusView playStatusView;
    @NonNull
    public final MultiPlayerView playerView;

    /**
     * Each argument must match its field's type, because the concrete class supplies them from
     * array slots; for example, playerView comes from slot 1 and playStatusView from slot 6.
     */
    public LayoutFloatViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeWindow, Group groupIconList, ImageView ivPauseOrResume, ImageView ivPip, ImageView ivSelectChannel, ImageView ivVoice, ConstraintLayout rootLayout, PlayStatusView playStatusView, MultiPlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeWindow = closeWindow;
        this.groupIconList = groupIconList;
        this.ivPauseOrResume = ivPauseOrResume;
        this.ivPip = ivPip;
        this.ivSelectChannel = ivSelectChannel;
        this.ivVoice = ivVoice;
        this.rootLayout = rootLayout;
        this.playStatusView = playStatusView;
        this.playerView = playerView;
    }

    @NonNull
    public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutFloatViewBinding>inflateInternal(inflater, R.layout.layout_float_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutFloatViewBinding>inflateInternal(inflater, R.layout.layout_float_view, null, false, component);
    }

    public static LayoutFloatViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutFloatViewBinding bind(@NonNull View view,
                                              @Nullable Object component) {
        // The cast holds only when view is the root of layout_float_view.
        return (LayoutFloatViewBinding)bind(component, view, R.layout.layout_float_view);
    }
}
