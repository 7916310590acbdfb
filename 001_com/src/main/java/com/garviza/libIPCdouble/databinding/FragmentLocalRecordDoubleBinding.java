/*
 * Holds final references to seven views of the fragment_local_record_double layout: three image
 * views, a LinearLayout, a RecordTipsView, a MultiAxisTimelineView and a TextView. The constructor
 * stores what a subclass passes in. The static inflate and bind overloads resolve a binding for
 * this layout through ViewDataBinding, fill in DataBindingUtil's default component when none is
 * given, and cast the result to this type.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.RecordTipsView;
import com.garviza.libIPCdouble.R;
import com.zendanor.timeaxisview.MultiAxisTimelineView;

public abstract class FragmentLocalRecordDoubleBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout controlLayout;

    /**
     * Typed as AppCompatImageView, unlike imageLeft and imageRight, which are plain ImageView.
     */
    @NonNull
    public final AppCompatImageView imageCenter;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final RecordTipsView tipsView;

    @NonNull
    public final MultiAxisTimelineView timelineView;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field declaration order: the three images come first, then
     * controlLayout. imageLeft and imageRight share the ImageView type, so swapping them still
     * compiles and binds the wrong view.
     */
    public FragmentLocalRecordDoubleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imageLeft, AppCompatImageView imageCenter,
            ImageView imageRight, LinearLayout controlLayout, RecordTipsView tipsView,
            MultiAxisTimelineView timelineView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.controlLayout = controlLayout;
        this.tipsView = tipsView;
        this.timelineView = timelineView;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentLocalRecordDoubleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLocalRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentLocalRecordDoubleBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_local_record_double, null, false, component);
    }

    public static FragmentLocalRecordDoubleBinding bind(@NonNull View view) {
        // The returned binding is cast to this type; a binding of another class makes the cast
        // throw ClassCastException.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLocalRecordDoubleBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentLocalRecordDoubleBinding) bind(component, view, R.layout.fragment_local_record_double);
    }

    @NonNull
    public static FragmentLocalRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies only layout parameters; with true, the inflated
        // view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLocalRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLocalRecordDoubleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_record_double, root, attachToRoot, component);
    }
}
