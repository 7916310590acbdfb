/*
 * Declares typed fields for layout_tone_setting_control: two check boxes, four panel layouts, two
 * divider views and a ViewPagerForScrollView. It also holds the static inflate and bind methods
 * that build them through the data binding library. Each overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The overloads
 * lacking a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.ViewPagerForScrollView;

/**
 * Layout variables
 * (none)
 *
 * Included Layouts
 * (none)
 */
public abstract class LayoutToneSettingControlBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox firstCheckBox;

    @NonNull
    public final CheckBox secondCheckBox;

    @NonNull
    public final LinearLayout firstPanel;

    /**
     * Both dividers are typed only as View, so any view class with the matching id fits.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final LinearLayout secondPanel;

    @NonNull
    public final LinearLayout thirdPanel;

    @NonNull
    public final LinearLayout fourthPanel;

    @NonNull
    public final ViewPagerForScrollView pager;

    /**
     * Parameters are stored in the order given. Several share the LinearLayout, CheckBox or View
     * type, so a caller that reorders them still compiles but wires the wrong views.
     */
    public LayoutToneSettingControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CheckBox firstCheckBox, CheckBox secondCheckBox, LinearLayout firstPanel, View firstDivider,
                                           View secondDivider, LinearLayout secondPanel, LinearLayout thirdPanel, LinearLayout fourthPanel,
                                           ViewPagerForScrollView pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.firstPanel = firstPanel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.pager = pager;
    }

    @NonNull
    public static LayoutToneSettingControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutToneSettingControlBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without attaching to any parent; the caller places the returned root.
        return (LayoutToneSettingControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_tone_setting_control, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutToneSettingControlBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // With attachToRoot true the views are added to root; otherwise root only provides layout
        // parameters.
        return (LayoutToneSettingControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_tone_setting_control, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutToneSettingControlBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Treats view as the root of this layout and binds it with the default component.
     */
    public static LayoutToneSettingControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutToneSettingControlBinding bind(@NonNull View view,
                                                       @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding's static bind with this layout id and narrows the result to
        // this type.
        return (LayoutToneSettingControlBinding)bind(bindingComponent, view, R.layout.layout_tone_setting_control);
    }
}
