/*
 * Declares the data-binding base for play_status_bar_view. It exposes an HDR image, a cloud clips
 * tip container with its text, a play type label, the root ConstraintLayout and several status
 * TextViews. The constructor only stores the views it is given; the concrete subclass decides
 * which inflated view fills each parameter. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that call inflateInternal or
 * ViewDataBinding.bind with R.layout.play_status_bar_view.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class PlayStatusBarViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivHdr;

    @NonNull
    public final LinearLayout llCloudClipsTip;

    @NonNull
    public final TextView playType;

    /**
     * playTypeRoot is the layout's root view itself, not a child.
     */
    @NonNull
    public final ConstraintLayout playTypeRoot;

    @NonNull
    public final TextView tvCloudClipsTip;

    @NonNull
    public final TextView tvCruising;

    /**
     * Filled from the view with the ID tv_free_time_len.
     */
    @NonNull
    public final TextView freeTimeLen;

    @NonNull
    public final TextView tvFunRecording;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final TextView tvTalking;

    /**
     * The parameter order fixes which slot of the bindings array each field takes in the subclass.
     * Reordering the parameters without changing the casts there would assign views to the wrong
     * fields or make the casts fail.
     */
    public PlayStatusBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView ivHdr, LinearLayout llCloudClipsTip, TextView playType,
                                    ConstraintLayout playTypeRoot, TextView tvCloudClipsTip,
                                    TextView tvCruising, TextView freeTimeLen,
                                    TextView tvFunRecording, TextView tvRecordTime,
                                    TextView tvTalking) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHdr = ivHdr;
        this.llCloudClipsTip = llCloudClipsTip;
        this.playType = playType;
        this.playTypeRoot = playTypeRoot;
        this.tvCloudClipsTip = tvCloudClipsTip;
        this.tvCruising = tvCruising;
        this.freeTimeLen = freeTimeLen;
        this.tvFunRecording = tvFunRecording;
        this.tvRecordTime = tvRecordTime;
        this.tvTalking = tvTalking;
    }

    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component, with no parent and no
        // attaching.
        return PlayStatusBarViewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return PlayStatusBarViewBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object _bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding the library maps to the layout.
        return ViewDataBinding.<PlayStatusBarViewBinding>inflateInternal(inflater, R.layout.play_status_bar_view, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PlayStatusBarViewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object _bindingComponent) {
        // Inflates with a null parent, so the result is unattached.
        return ViewDataBinding.<PlayStatusBarViewBinding>inflateInternal(inflater, R.layout.play_status_bar_view, null, false, _bindingComponent);
    }

    public static PlayStatusBarViewBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return PlayStatusBarViewBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayStatusBarViewBinding bind(@NonNull View view,
                                                @Nullable Object _bindingComponent) {
        // The layout ID selects the binding to build. The cast fails if the mapped binding is not
        // of this type.
        return (PlayStatusBarViewBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.play_status_bar_view);
    }
}
