/*
 * Declares the fields of the new-machine guide layout: three ImageViews, three RelativeLayouts and
 * five TextViews. It also provides the static ways to obtain a binding. The class is abstract, and
 * the instance returned is a subclass that passes the located views into this constructor. Every
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to its component-taking twin. That twin calls ViewDataBinding's inflateInternal or bind with
 * this layout's id.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;

public abstract class ActivityNewMachineUseGuideBinding extends ViewDataBinding   {

    @NonNull
    public final android.widget.ImageView imgIr1OnRight;
    @NonNull
    public final android.widget.ImageView imgIr2OnRight;
    @NonNull
    public final android.widget.ImageView imgIr3OnRight;
    @NonNull
    public final android.widget.RelativeLayout rl1;
    @NonNull
    public final android.widget.RelativeLayout rl2;
    @NonNull
    public final android.widget.RelativeLayout rl3;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tvAlwaysTitle;
    @NonNull
    public final TextView tvNext;

    /**
     * Takes views already located by the subclass. _localFieldCount tells ViewDataBinding how many
     * observable fields the subclass watches.
     */
    public ActivityNewMachineUseGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgIr1OnRight
        , android.widget.ImageView imgIr2OnRight
        , android.widget.ImageView imgIr3OnRight
        , android.widget.RelativeLayout rl1
        , android.widget.RelativeLayout rl2
        , android.widget.RelativeLayout rl3
        , TextView textView
        , TextView tv2
        , TextView tv3
        , TextView tvAlwaysTitle
        , TextView tvNext
         ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIr1OnRight = imgIr1OnRight;
        this.imgIr2OnRight = imgIr2OnRight;
        this.imgIr3OnRight = imgIr3OnRight;
        this.rl1 = rl1;
        this.rl2 = rl2;
        this.rl3 = rl3;
        this.textView = textView;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvAlwaysTitle = tvAlwaysTitle;
        this.tvNext = tvNext;
    }

    @NonNull
    public static ActivityNewMachineUseGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component, so callers need not know about components.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNewMachineUseGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the returned binding's root is a detached
        // view.
        return (ActivityNewMachineUseGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_machine_use_guide, null, false, component);
    }
    @NonNull
    public static ActivityNewMachineUseGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; when attachToRoot is true, root receives the
        // inflated view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNewMachineUseGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding created for this layout id is a subclass of this class.
        return (ActivityNewMachineUseGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_machine_use_guide, root, attachToRoot, component);
    }
    public static ActivityNewMachineUseGuideBinding bind(@NonNull View view) {
        // Binds an existing view tree using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNewMachineUseGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from this layout, since the layout id passed here
        // selects the binding class.
        return (ActivityNewMachineUseGuideBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.garviza.doorbell.R.layout.activity_new_machine_use_guide);
    }
}
