/*
 * Declares the data binding type for the activity_wechat_guide layout, with the title bar include,
 * a start text and a push switch item as final fields that a subclass fills. Every static bind and
 * inflate method goes to ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout
 * id. It uses the default binding component when none is passed and casts the result back to this
 * type.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.doorbell.R;

public abstract class ActivityWechatGuideBinding extends ViewDataBinding {

    @NonNull
    public final TitlebarBinding titlebarBinding;

    @NonNull
    public final TextView startUseText;

    @NonNull
    public final SwitchableSettingItem wxPushSwitch;

    /**
     * The int goes to ViewDataBinding as the number of local fields the subclass observes; the
     * implementation passes 1, for the title bar.
     */
    public ActivityWechatGuideBinding(Object obj, View view, int i8, TitlebarBinding titlebarBinding, TextView textView, SwitchableSettingItem switchableSettingItem) {
        super(obj, view, i8);
        this.titlebarBinding = titlebarBinding;
        this.startUseText = textView;
        this.wxPushSwitch = switchableSettingItem;
    }

    public static ActivityWechatGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWechatGuideBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast only holds if the binding created for R.layout.activity_wechat_guide is of this
        // type.
        return (ActivityWechatGuideBinding) ViewDataBinding.bind(obj, view, R.layout.activity_wechat_guide);
    }

    @NonNull
    public static ActivityWechatGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWechatGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7) {
        return inflate(layoutInflater, viewGroup, z7, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWechatGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7, @Nullable Object obj) {
        // When z7 is false, viewGroup only supplies layout parameters; when z7 is true, the
        // inflated view is also attached to it.
        return (ActivityWechatGuideBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_wechat_guide, viewGroup, z7, obj);
    }

    @Deprecated
    @NonNull
    public static ActivityWechatGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent is given, so the root gets no layout parameters from a container.
        return (ActivityWechatGuideBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_wechat_guide, null, false, obj);
    }
}
