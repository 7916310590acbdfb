/*
 * Abstract data-binding holder for the activity_connect_nas_net layout. It keeps final references
 * to twelve views plus the included titlebar's own binding. Its static inflate and bindView
 * methods hand the layout resource to ViewDataBinding and return the result as this type, and a
 * subclass fills the fields through the constructor. Callers inflate or bind once, then read the
 * public fields; nothing in this type observes data.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.R;

public abstract class ActivityConnectNasNetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView connectNasIcon;
    @NonNull
    public final View connectDot1;
    @NonNull
    public final View connectDot2;
    @NonNull
    public final View connectDot3;
    @NonNull
    public final ConstraintLayout connectDotsLayout;
    @NonNull
    public final ConstraintLayout connectNasLayout;
    @NonNull
    public final ImageView connectStorageIcon;
    @NonNull
    public final TextView connectToNasText;
    @NonNull
    public final ConstraintLayout connectDeviceLayout;
    @NonNull
    public final ConstraintLayout mainBodyLayout;
    @NonNull
    public final TextView navFuncIntroText;
    @NonNull
    public final TextView navFuncIntroTipText;
    /**
     * Binding of the included titlebar layout rather than a View; reach its views through that
     * binding's own fields or getRoot().
     */
    @NonNull
    public final com.garviza.common.databinding.TitlebarBinding titlebar;
    /**
     * _localFieldCount is how many observed fields the base class tracks; the subclass passes 1
     * for the titlebar. The view arguments are stored by position, so a subclass must pass them in
     * exactly this order.
     */
    public ActivityConnectNasNetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView connectNasIcon, View connectDot1, View connectDot2, View connectDot3
        , ConstraintLayout connectDotsLayout, ConstraintLayout connectNasLayout
        , ImageView connectStorageIcon, TextView connectToNasText, ConstraintLayout connectDeviceLayout
        , ConstraintLayout mainBodyLayout, TextView navFuncIntroText, TextView navFuncIntroTipText
        , com.garviza.common.databinding.TitlebarBinding titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectNasIcon = connectNasIcon;
        this.connectDot1 = connectDot1;
        this.connectDot2 = connectDot2;
        this.connectDot3 = connectDot3;
        this.connectDotsLayout = connectDotsLayout;
        this.connectNasLayout = connectNasLayout;
        this.connectStorageIcon = connectStorageIcon;
        this.connectToNasText = connectToNasText;
        this.connectDeviceLayout = connectDeviceLayout;
        this.mainBodyLayout = mainBodyLayout;
        this.navFuncIntroText = navFuncIntroText;
        this.navFuncIntroTipText = navFuncIntroTipText;
        this.titlebar = titlebar;
    }

    @NonNull
    public static ActivityConnectNasNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the app-wide default DataBindingComponent, which may be null, then delegates to
        // the four-argument overload that does the inflating.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConnectNasNetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned tree is detached and the root element's
        // layout_* attributes are not applied to any container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityConnectNasNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_connect_nas_net and returns its binding. With
        // attachToRoot true and a non-null root, the new views are added to root at once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_connect_nas_net, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityConnectNasNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_connect_nas_net, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree of this layout that already exists instead of inflating a new one.
     */
    public static ActivityConnectNasNetBinding bindView(@NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityConnectNasNetBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind chooses the binding by the layout id given, so the cast holds only
        // when the view really came from activity_connect_nas_net.
        return (ActivityConnectNasNetBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_connect_nas_net);
    }
}
