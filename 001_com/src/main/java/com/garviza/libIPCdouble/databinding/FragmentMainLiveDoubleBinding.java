/*
 * Declares typed handles for the live fragment's views and the static entry points that produce a
 * binding for that layout. Each field is final and is set once by the constructor, which a
 * concrete subclass calls with views taken from the inflated tree. Every inflate overload ends in
 * inflateInternal with fragment_main_live_double, and every bind overload ends in the base bind
 * with the same id. The layout resource therefore decides which concrete binding comes back.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.aiview.CarouselRecyclerView;
import com.garviza.common.databinding.LayoutAisettingCloudserviceBinding;
import com.garviza.common.view.DotView;
import com.garviza.common.view.RecordCardView;
import com.garviza.common.view.functrl.DualFunCtrlView;
import com.garviza.ipcdouble.view.BottomFunctionControlViewV2;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayFunctionView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;

public abstract class FragmentMainLiveDoubleBinding extends ViewDataBinding {
    @NonNull
    public final BottomFunctionControlViewV2 bottomControlView;
    @NonNull
    public final DualFunCtrlView dualFunCtrlView;
    @NonNull
    public final ImageView captureThumb1;
    @NonNull
    public final ImageView captureThumb2;
    /**
     * The included cloud-service layout is exposed as its own binding object rather than as a
     * view, so its views are reached through it.
     */
    @NonNull
    public final LayoutAisettingCloudserviceBinding cloudServiceBinding;
    @NonNull
    public final MultiPlayerView multiPlayerView;
    @NonNull
    public final PlayFunctionView playControlSuspensionView;
    @NonNull
    public final PlayStatusView playStatusView;
    @NonNull
    public final RecordCardView recordCardView;
    @NonNull
    public final RelativeLayout recordLayout;
    @NonNull
    public final CarouselRecyclerView recyclerBanner;
    /**
     * The concrete constructor fills bottomRelativeLayout from the rl_bottom view and
     * bottomHalfLayout from rlBottomHalf, so field names do not match ids one to one.
     */
    @NonNull
    public final RelativeLayout bottomRelativeLayout;
    @NonNull
    public final RelativeLayout bottomHalfLayout;
    @NonNull
    public final RelativeLayout captureThumbLayout;
    @NonNull
    public final ConstraintLayout playViewLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final DotView xbDotView;

    /**
     * _localFieldCount sizes the set of observable fields the base class tracks; the concrete
     * class passes 1. Each argument must match its field's type, because the subclass casts array
     * slots into exactly this order.
     */
    public FragmentMainLiveDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomFunctionControlViewV2 bottomControlView, DualFunCtrlView dualFunCtrlView, ImageView captureThumb1, ImageView captureThumb2, LayoutAisettingCloudserviceBinding cloudServiceBinding, MultiPlayerView multiPlayerView, PlayFunctionView playControlSuspensionView, PlayStatusView playStatusView, RecordCardView recordCardView, RelativeLayout recordLayout, CarouselRecyclerView recyclerBanner, RelativeLayout bottomRelativeLayout, RelativeLayout bottomHalfLayout, RelativeLayout captureThumbLayout, ConstraintLayout playViewLayout, RelativeLayout rootLayout, ScrollView scrollView, DotView xbDotView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomControlView = bottomControlView;
        this.dualFunCtrlView = dualFunCtrlView;
        this.captureThumb1 = captureThumb1;
        this.captureThumb2 = captureThumb2;
        this.cloudServiceBinding = cloudServiceBinding;
        this.multiPlayerView = multiPlayerView;
        this.playControlSuspensionView = playControlSuspensionView;
        this.playStatusView = playStatusView;
        this.recordCardView = recordCardView;
        this.recordLayout = recordLayout;
        this.recyclerBanner = recyclerBanner;
        this.bottomRelativeLayout = bottomRelativeLayout;
        this.bottomHalfLayout = bottomHalfLayout;
        this.captureThumbLayout = captureThumbLayout;
        this.playViewLayout = playViewLayout;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.xbDotView = xbDotView;
    }

    @NonNull
    public static FragmentMainLiveDoubleBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainLiveDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainLiveDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMainLiveDoubleBinding>inflateInternal(inflater, R.layout.fragment_main_live_double, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMainLiveDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means the returned root has no parent and gets no layout
        // parameters from one.
        return ViewDataBinding.<FragmentMainLiveDoubleBinding>inflateInternal(inflater, R.layout.fragment_main_live_double, null, false, component);
    }

    public static FragmentMainLiveDoubleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainLiveDoubleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of fragment_main_live_double, since the base
        // bind picks the concrete class from that layout id.
        return (FragmentMainLiveDoubleBinding)bind(component, view, R.layout.fragment_main_live_double);
    }
}
