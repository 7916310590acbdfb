/*
 * Abstract data binding base for the drag list layout, exposing its root LinearLayout, a
 * RecyclerView and a tip TextView. Every static factory ends in ViewDataBinding.bind or
 * inflateInternal with the view_drag_list layout id, and the library resolves that id to a
 * concrete binding class. The variants without a component argument pass DataBindingUtil's default
 * component. The deprecated overloads take the component explicitly.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public abstract class ViewDragListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView textTip;


    /**
     * The subclass constructor supplies the three views in this parameter order, so a reordering
     * here must be matched there.
     */
    public ViewDragListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout linearLayout, RecyclerView recyclerView, TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = linearLayout;
        this.recycleView = recyclerView;
        this.textTip = textView;
    }

    public static ViewDragListBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewDragListBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a subclass of this type.
        return (ViewDragListBinding) ViewDataBinding.bind(component, view, R.layout.view_drag_list);
    }
    @NonNull
    public static ViewDragListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDragListBinding inflateInParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInParentWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewDragListBinding inflateInParentWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; root may be null only
        // when nothing is attached.
        return (ViewDragListBinding)inflateInternal(inflater, R.layout.view_drag_list, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewDragListBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return (ViewDragListBinding)inflateInternal(inflater, R.layout.view_drag_list, null, false, component);
    }
}
