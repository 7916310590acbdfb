/*
 * Abstract data-binding base for the layout that shows a device already added by another account.
 * It exposes the nine views that have ids as final fields and offers static inflate and bind
 * factories. Each overload without a component fetches DataBindingUtil's default component and
 * delegates to the overload that takes one. Those overloads hand the layout id to ViewDataBinding,
 * which builds the concrete subclass that fills the fields.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityDevAddByOtherBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnMoreCmd;

    @NonNull
    public final ImageView devImg;

    @NonNull
    public final LinearLayout mainBody;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvBindTip;

    @NonNull
    public final TextView tvDevTitle;

    @NonNull
    public final TextView tvLoginToUnbind;

    @NonNull
    public final TextView tvUnbind;

    /**
     * Stores each view exactly as given; _localFieldCount is the number of observable fields the
     * subclass tracks, passed on to ViewDataBinding.
     */
    public ActivityDevAddByOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnBack, ImageView btnMoreCmd, ImageView devImg, LinearLayout mainBody,
        RelativeLayout rlTitle, TextView tvBindTip, TextView tvDevTitle, TextView tvLoginToUnbind,
        TextView tvUnbind) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnMoreCmd = btnMoreCmd;
        this.devImg = devImg;
        this.mainBody = mainBody;
        this.rlTitle = rlTitle;
        this.tvBindTip = tvBindTip;
        this.tvDevTitle = tvDevTitle;
        this.tvLoginToUnbind = tvLoginToUnbind;
        this.tvUnbind = tvUnbind;
    }

    /**
     * Same as inflating with no parent and attachToRoot set to false.
     */
    @NonNull
    public static ActivityDevAddByOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevAddByOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the new root is not attached to anything, and layout
        // params from a parent are not applied.
        return ViewDataBinding.<ActivityDevAddByOtherBinding>inflateInternal(inflater, R.layout.activity_dev_add_by_other, null, false, component);
    }

    @NonNull
    public static ActivityDevAddByOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, root must be non-null for the inflated view to be added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevAddByOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDevAddByOtherBinding>inflateInternal(inflater, R.layout.activity_dev_add_by_other, root, attachToRoot, component);
    }

    /**
     * The view passed in must be the root of an already inflated activity_dev_add_by_other layout.
     */
    @NonNull
    public static ActivityDevAddByOtherBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDevAddByOtherBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The result is cast to this abstract type; the object itself is the generated
        // implementation class.
        return (ActivityDevAddByOtherBinding)bind(component, view, R.layout.activity_dev_add_by_other);
    }
}
