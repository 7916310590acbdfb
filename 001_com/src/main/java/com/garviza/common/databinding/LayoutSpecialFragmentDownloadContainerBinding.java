/*
 * Declares the typed view fields of layout_special_fragment_download_container and the static
 * entry points that create them through the data binding library. Each inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. A
 * concrete subclass then fills the constructor arguments. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), so most callers need only an inflater or a
 * view.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DemoTimeLineView;

/**
 * Layout variables
 * (none)
 *
 * Included Layouts
 * (none)
 */
public abstract class LayoutSpecialFragmentDownloadContainerBinding extends ViewDataBinding {
    @NonNull
    public final Button bnStartDown;

    @NonNull
    public final ImageView ivDownloadClose;

    @NonNull
    public final ImageView ivLoadingView;

    @NonNull
    public final LinearLayout llDownloadProgress;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RelativeLayout rlPane;

    @NonNull
    public final ScrollView svSelectedTime;

    @NonNull
    public final DemoTimeLineView timeLine;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final LinearLayout viewBottom;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed local fields. The view
     * arguments are stored exactly as given, so their order must match the subclass's call.
     */
    public LayoutSpecialFragmentDownloadContainerBinding(Object _bindingComponent, View _root,
                                                         int _localFieldCount, Button bnStartDown, ImageView ivDownloadClose, ImageView ivLoadingView,
                                                         LinearLayout llDownloadProgress, LinearLayout llTop, RelativeLayout rlPane,
                                                         ScrollView svSelectedTime, DemoTimeLineView timeLine, TextView tvProgress,
                                                         LinearLayout viewBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bnStartDown = bnStartDown;
        this.ivDownloadClose = ivDownloadClose;
        this.ivLoadingView = ivLoadingView;
        this.llDownloadProgress = llDownloadProgress;
        this.llTop = llTop;
        this.rlPane = rlPane;
        this.svSelectedTime = svSelectedTime;
        this.timeLine = timeLine;
        this.tvProgress = tvProgress;
        this.viewBottom = viewBottom;
    }

    @NonNull
    public static LayoutSpecialFragmentDownloadContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSpecialFragmentDownloadContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast relies on the library returning the binding for this layout id. The result is
        // not attached to any parent, so the caller places its root.
        return (LayoutSpecialFragmentDownloadContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_special_fragment_download_container, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LayoutSpecialFragmentDownloadContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // When root is given, it supplies layout parameters, and with attachToRoot true it also
        // receives the inflated views.
        return (LayoutSpecialFragmentDownloadContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_special_fragment_download_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSpecialFragmentDownloadContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the default component and treats view as the root of
     * layout_special_fragment_download_container.
     */
    public static LayoutSpecialFragmentDownloadContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSpecialFragmentDownloadContainerBinding bind(@NonNull View view,
                                                                     @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding's static bind with this layout id, then narrows the
        // returned general binding to this type.
        return (LayoutSpecialFragmentDownloadContainerBinding)bind(bindingComponent, view, R.layout.layout_special_fragment_download_container);
    }
}
