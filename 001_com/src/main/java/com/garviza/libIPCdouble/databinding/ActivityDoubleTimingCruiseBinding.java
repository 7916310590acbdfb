/*
 * Abstract data-binding holder for the activity_double_timing_cruise screen. Its widgets come in
 * sets numbered 1 and 2 plus a link set: container layouts, switch items, divider lines and
 * interval items, with two checkboxes for each numbered set. All widgets are final public fields
 * set once by the constructor, which the generated subclass calls with views pulled from its
 * bindings array. The static factories come in pairs. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * ViewDataBinding.bind or inflateInternal with the layout id.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.NormalSettingItem2;
import com.garviza.common.view.SingleCheckbox;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.libIPCdouble.R;

/**
 * 定时定点巡航
 */
public abstract class ActivityDoubleTimingCruiseBinding extends ViewDataBinding {

    /**
     * Filled from slot 9 of the subclass's bindings array (check_all_ground_cruise1). The 2
     * variant below comes from slot 16.
     */
    @NonNull
    public final SingleCheckbox checkboxAllGround1;
    @NonNull
    public final SingleCheckbox checkboxAllGround2;
    @NonNull
    public final SingleCheckbox checkboxPrePoint1;
    @NonNull
    public final SingleCheckbox checkboxPrePoint2;
    /**
     * Interval items for sets 1 and 2 and for the link set come from slots 7, 14 and 21.
     */
    @NonNull
    public final NormalSettingItem2 intervalItem1;
    @NonNull
    public final NormalSettingItem2 intervalItem2;
    @NonNull
    public final NormalSettingItem2 intervalLinkItem;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final View lineLink;
    @NonNull
    public final LinearLayout cruiseSet1;
    @NonNull
    public final LinearLayout cruiseSet2;
    @NonNull
    public final ScrollView mainBody;
    @NonNull
    public final LinearLayout rlLinkCruise;
    @NonNull
    public final LinearLayout rlSetCruise1;
    @NonNull
    public final LinearLayout rlSetCruise2;
    /**
     * Switch items for sets 1 and 2 and for the link set come from slots 5, 12 and 19.
     */
    @NonNull
    public final SwitchableSettingItem switchCruise1;
    @NonNull
    public final SwitchableSettingItem switchCruise2;
    @NonNull
    public final SwitchableSettingItem switchLink;
    @NonNull
    public final LinearLayout timingCruiseMain;
    /**
     * A binding, not a View; call getRoot() on it to reach the title bar view.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    /**
     * Parameter order differs from field order in places; cruiseSet1, for example, follows
     * lineLink. Many parameters share a type, so a swapped argument still compiles and puts the
     * wrong view in a field. The subclass must pass views in exactly this order.
     */
    public ActivityDoubleTimingCruiseBinding(Object _bindingComponent, View _root, int _localFieldCount, SingleCheckbox checkboxAllGround1, SingleCheckbox checkboxAllGround2, SingleCheckbox checkboxPrePoint1, SingleCheckbox checkboxPrePoint2, NormalSettingItem2 intervalItem1, NormalSettingItem2 intervalItem2, NormalSettingItem2 intervalLinkItem, View line1, View line2, View lineLink, LinearLayout cruiseSet1, LinearLayout cruiseSet2, ScrollView mainBody, LinearLayout rlLinkCruise, LinearLayout rlSetCruise1, LinearLayout rlSetCruise2, SwitchableSettingItem switchCruise1, SwitchableSettingItem switchCruise2, SwitchableSettingItem switchLink, LinearLayout timingCruiseMain, TitlebarBinding titlebar) {
        // _localFieldCount is passed to ViewDataBinding to size the table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxAllGround1 = checkboxAllGround1;
        this.checkboxAllGround2 = checkboxAllGround2;
        this.checkboxPrePoint1 = checkboxPrePoint1;
        this.checkboxPrePoint2 = checkboxPrePoint2;
        this.intervalItem1 = intervalItem1;
        this.intervalItem2 = intervalItem2;
        this.intervalLinkItem = intervalLinkItem;
        this.line1 = line1;
        this.line2 = line2;
        this.lineLink = lineLink;
        this.cruiseSet1 = cruiseSet1;
        this.cruiseSet2 = cruiseSet2;
        this.mainBody = mainBody;
        this.rlLinkCruise = rlLinkCruise;
        this.rlSetCruise1 = rlSetCruise1;
        this.rlSetCruise2 = rlSetCruise2;
        this.switchCruise1 = switchCruise1;
        this.switchCruise2 = switchCruise2;
        this.switchLink = switchLink;
        this.timingCruiseMain = timingCruiseMain;
        this.titlebar = titlebar;
    }

    @Deprecated
    public static ActivityDoubleTimingCruiseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to be the root of activity_double_timing_cruise.
        return (ActivityDoubleTimingCruiseBinding) ViewDataBinding.bind(component, view, R.layout.activity_double_timing_cruise);
    }

    /**
     * Named bindDefault instead of overloading bind. It is the one-argument entry point and uses
     * the default component.
     */
    public static ActivityDoubleTimingCruiseBinding bindDefault(@NonNull View view) {
        return ActivityDoubleTimingCruiseBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoubleTimingCruiseBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Forwards to the deprecated two-argument inflate, so the result matches it apart from the
        // component.
        return ActivityDoubleTimingCruiseBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleTimingCruiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach give a root with no parent layout params that is not
        // attached anywhere.
        return (ActivityDoubleTimingCruiseBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_double_timing_cruise, null, false, component);
    }

    @NonNull
    public static ActivityDoubleTimingCruiseBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                      boolean attachToParent) {
        // Supplies the default component and delegates to the four-argument variant.
        return inflateWithParentAndComponent(inflater, parent,
                attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoubleTimingCruiseBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                              boolean attachToParent, @Nullable Object component) {
        // A non-null parent supplies layout params, and attachToParent decides whether the root is
        // added to it. With a null parent, attachToParent has no effect.
        return (ActivityDoubleTimingCruiseBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_double_timing_cruise, parent, attachToParent, component);
    }

}
