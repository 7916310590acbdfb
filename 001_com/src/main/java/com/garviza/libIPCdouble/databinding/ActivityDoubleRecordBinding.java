/*
 * Holds typed references to the seventeen views of the activity_double_record layout. It also
 * holds a bindable PlayRecordViewModel slot, whose setter is supplied by subclasses. Callers get
 * an instance from the inflate overloads, which all end in inflateInternal with that layout id, or
 * from bind, which wraps a view that was already inflated. Overloads without a component argument
 * pass DataBindingUtil's default component. The two-argument inflate passes a null parent with
 * attachToRoot false, so the returned tree is detached and its layout parameters are not resolved
 * against any parent.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.DownLoadContainerView;
import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayFunctionView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;

/**
 * Every view field is final and non-null and is assigned once in the constructor; the subclass
 * decides which inflated view goes into each field.
 */
public abstract class ActivityDoubleRecordBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView btnFoldOrExpand;

    @NonNull
    public final CardView cloudsdFragmentContainer;

    @NonNull
    public final com.garviza.common.view.DownLoadContainerView downloadView;

    @NonNull
    public final ImageView imgStatePlaying;

    @NonNull
    public final ImageView imgTimelineSwitchHide;

    @NonNull
    public final ImageView imgTimelineSwitchShow;

    @NonNull
    public final ImageView ivCaptureThumb;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutPlay;

    @NonNull
    public final LinearLayout llCloudTips;

    @NonNull
    public final com.garviza.ipcdouble.view.MultiPlayerView multiPlayerView;

    @NonNull
    public final com.garviza.ipcdouble.view.PlayFunctionView playControlSuspensionView;

    @NonNull
    public final com.garviza.ipcdouble.view.PlayStatusView playStatusView;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlCaptureThumb;

    @NonNull
    public final RelativeLayout rlCloudsdFragment;

    @NonNull
    public final ConstraintLayout rlPlayView;

    @NonNull
    public final TextView tvCloudTips;

    /**
     * Holds the last model passed to setPlayRecordViewModel; it stays null until a model is set,
     * and getPlayRecordViewModel returns it unchanged.
     */
    @Bindable
    public PlayRecordViewModel mPlayRecordViewModel;

    /**
     * Receives the views the subclass has already located, in parameter order; _localFieldCount
     * tells the base class how many observable fields the subclass will watch.
     */
    public ActivityDoubleRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView btnFoldOrExpand, CardView cloudsdFragmentContainer,
        DownLoadContainerView downloadView, ImageView imgStatePlaying, ImageView imgTimelineSwitchHide,
        ImageView imgTimelineSwitchShow, ImageView ivCaptureThumb,
        ConstraintLayout layoutPlay, LinearLayout llCloudTips,
        MultiPlayerView multiPlayerView, PlayFunctionView playControlSuspensionView,
        PlayStatusView playStatusView, RelativeLayout rlBottom,
        RelativeLayout rlCaptureThumb, RelativeLayout rlCloudsdFragment,
        ConstraintLayout rlPlayView, TextView tvCloudTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFoldOrExpand = btnFoldOrExpand;
        this.cloudsdFragmentContainer = cloudsdFragmentContainer;
        this.downloadView = downloadView;
        this.imgStatePlaying = imgStatePlaying;
        this.imgTimelineSwitchHide = imgTimelineSwitchHide;
        this.imgTimelineSwitchShow = imgTimelineSwitchShow;
        this.ivCaptureThumb = ivCaptureThumb;
        this.layoutPlay = layoutPlay;
        this.llCloudTips = llCloudTips;
        this.multiPlayerView = multiPlayerView;
        this.playControlSuspensionView = playControlSuspensionView;
        this.playStatusView = playStatusView;
        this.rlBottom = rlBottom;
        this.rlCaptureThumb = rlCaptureThumb;
        this.rlCloudsdFragment = rlCloudsdFragment;
        this.rlPlayView = rlPlayView;
        this.tvCloudTips = tvCloudTips;
    }

    /**
     * Each implementation decides whether storing a new model also schedules a rebind.
     */
    public abstract void setPlayRecordViewModel(@Nullable PlayRecordViewModel playRecordViewModel);

    @Nullable
    public PlayRecordViewModel getPlayRecordViewModel() {
        return mPlayRecordViewModel;
    }

    @NonNull
    public static ActivityDoubleRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form with the default component, which ends in a detached
        // inflate with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoubleRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, LayoutInflater adds the inflated tree to root; when it is
        // false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleRecordBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
    ) {
        // This is where the layout id is fixed; every inflate overload reaches inflateInternal
        // with activity_double_record.
        return inflateInternal(inflater, R.layout.activity_double_record, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleRecordBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        return inflateInternal(inflater, com.garviza.libIPCdouble.R.layout.activity_double_record, null, false, component);
    }

    public static ActivityDoubleRecordBinding bind(@NonNull View view) {
        // Wraps a view that was inflated elsewhere from activity_double_record, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDoubleRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The base-class bind returns a general ViewDataBinding, so the result is narrowed to this
        // type.
        return (ActivityDoubleRecordBinding)bind(component, view, com.garviza.libIPCdouble.R.layout.activity_double_record);
    }
}
