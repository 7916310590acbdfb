/*
 * Gives typed access to a title row's two text views, countDesc and date, and holds no bindable
 * values. The static inflate overloads create the row from its layout resource, and the bindView
 * overloads wrap an existing root view. The shorter overloads supply the default binding component
 * and delegate to the longer ones.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecyclerItemPhotoTitleBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView countDesc;
    @NonNull
    public final AppCompatTextView date;

    /**
     * The parameter order is countDesc then date. The subclass passes slot 2 before slot 1 to
     * match this order, so reordering one side without the other would swap the two text views.
     */
    public RecyclerItemPhotoTitleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatTextView countDesc, AppCompatTextView date) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countDesc = countDesc;
        this.date = date;
    }

    @NonNull
    public static RecyclerItemPhotoTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemPhotoTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the root gets no container layout params.
        return (RecyclerItemPhotoTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_photo_title, null, false, bindingComponent);
    }

    @NonNull
    public static RecyclerItemPhotoTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Pass the list's parent here with attachToRoot set to false when the container adds the
        // view itself, as a RecyclerView does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemPhotoTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecyclerItemPhotoTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_photo_title, root, attachToRoot, bindingComponent);
    }

    public static RecyclerItemPhotoTitleBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemPhotoTitleBinding bindView(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of this layout, and the cast relies on that layout id
        // resolving to this binding type.
        return (RecyclerItemPhotoTitleBinding)bind(bindingComponent, view, R.layout.recycler_item_photo_title);
    }
}
