/*
 * Declares the views of the control_view_psp_v2 layout and five nullable bindable values, leaving
 * each setter abstract for a concrete binding to implement. Callers get an instance through an
 * inflate or bind overload. Each overload ends in inflateInternal or the base bind with that
 * layout id, and uses DataBindingUtil's default component when none is passed. The constructor
 * only stores the views it is given, so the subclass decides which mapped view fills each field.
 * The getters return whatever was last stored, which is null until a setter runs.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.libIPCdouble.R;

public abstract class ControlViewPspV2Binding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout pspAddLayout;
    @NonNull
    public final LinearLayout pspHeaderLayout;
    @NonNull
    public final LinearLayout pspBodyLayout;
    @NonNull
    public final ConstraintLayout pspShowLayout;
    @NonNull
    public final RecyclerView pspRecyclerA;
    @NonNull
    public final RecyclerView pspRecyclerB;
    @NonNull
    public final RelativeLayout pspFooterLayout;
    @NonNull
    public final AppCompatTextView pspLabelA;
    @NonNull
    public final AppCompatTextView pspLabelB;
    @NonNull
    public final AppCompatTextView pspCountLabel;
    @NonNull
    public final AppCompatTextView pspStatusLabel;
    @NonNull
    public final TextView pspTipOne;
    @NonNull
    public final TextView pspTipTwo;
    /**
     * The getters below return these backing fields, and the subclass setters store into them
     * before requesting a rebind. They start null, and the implementation unboxes null as false.
     */
    @Bindable
    public Boolean mPspSelected;
    /**
     * Null mode unboxes to 0 in the implementation, so an unset mode behaves like mode 0.
     */
    @Bindable
    public Integer mPspMode;
    @Bindable
    public Boolean mPspEnabled;
    @Bindable
    public Boolean mPspAdded;
    @Bindable
    public Boolean mPspTipShown;

    /**
     * The implementation passes 0 for _localFieldCount. The views arrive already located and cast
     * by the subclass, in this parameter order rather than in slot order.
     */
    public ControlViewPspV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout pspAddLayout, LinearLayout pspHeaderLayout,
        LinearLayout pspBodyLayout, ConstraintLayout pspShowLayout, RecyclerView pspRecyclerA,
        RecyclerView pspRecyclerB, RelativeLayout pspFooterLayout, AppCompatTextView pspLabelA,
        AppCompatTextView pspLabelB, AppCompatTextView pspCountLabel,
        AppCompatTextView pspStatusLabel, TextView pspTipOne, TextView pspTipTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pspAddLayout = pspAddLayout;
        this.pspHeaderLayout = pspHeaderLayout;
        this.pspBodyLayout = pspBodyLayout;
        this.pspShowLayout = pspShowLayout;
        this.pspRecyclerA = pspRecyclerA;
        this.pspRecyclerB = pspRecyclerB;
        this.pspFooterLayout = pspFooterLayout;
        this.pspLabelA = pspLabelA;
        this.pspLabelB = pspLabelB;
        this.pspCountLabel = pspCountLabel;
        this.pspStatusLabel = pspStatusLabel;
        this.pspTipOne = pspTipOne;
        this.pspTipTwo = pspTipTwo;
    }

    @NonNull
    public static ControlViewPspV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlViewPspV2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is given to the inflater, and attachToRoot decides whether the new root is
        // added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ControlViewPspV2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the control_view_psp_v2 layout id, so changing the
        // id here affects all of them.
        return ViewDataBinding.<ControlViewPspV2Binding>inflateInternal(inflater, R.layout.control_view_psp_v2, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ControlViewPspV2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // This is the same as the four-argument overload with a null parent and attachToRoot
        // false.
        return ViewDataBinding.<ControlViewPspV2Binding>inflateInternal(inflater, R.layout.control_view_psp_v2, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from control_view_psp_v2, using the default
     * component.
     */
    public static ControlViewPspV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ControlViewPspV2Binding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view is expected to come from
        // control_view_psp_v2.
        return (ControlViewPspV2Binding)bind(component, view, R.layout.control_view_psp_v2);
    }

    /**
     * Returns the last value given to setPspSelected, or null if none has been set.
     */
    @Nullable
    public Boolean getPspSelected() {
        return mPspSelected;
    }

    /**
     * Implementations store the value and schedule a rebind, so that the view visibilities follow
     * it.
     */
    public abstract void setPspSelected(@Nullable Boolean pspSelected);

    @Nullable
    public Integer getPspMode() {
        return mPspMode;
    }

    /**
     * In the implementation, mode decides which recycler and label group is shown, with 1 and 2
     * each hiding one recycler.
     */
    public abstract void setPspMode(@Nullable Integer pspMode);

    @Nullable
    public Boolean getPspEnabled() {
        return mPspEnabled;
    }

    /**
     * In the implementation, enabled only affects the footer, the two labels and the count label.
     */
    public abstract void setPspEnabled(@Nullable Boolean pspEnabled);

    @Nullable
    public Boolean getPspAdded() {
        return mPspAdded;
    }

    /**
     * In the implementation, added drives the header layout and, for mode 0, recycler A.
     */
    public abstract void setPspAdded(@Nullable Boolean pspAdded);

    @Nullable
    public Boolean getPspTipShown() {
        return mPspTipShown;
    }

    /**
     * In the implementation, tip shown drives the body layout and, for mode 0, recycler B.
     */
    public abstract void setPspTipShown(@Nullable Boolean pspTipShown);
}
