/*
 * Gives typed access to a photo item layout's image and text views and holds two bindable flags,
 * disabled and selected. A subclass implements the two setters and pushes the values into the
 * views. Callers get an instance in one of two ways: the static inflate overloads create the
 * layout from its resource id, and the bindView overloads wrap a view that was already inflated.
 * The shorter overloads fill in the default binding component and delegate to the longer ones,
 * which do the work.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecyclerItemPhotoAppBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView text;
    /**
     * The subclass's setDisabled writes this field and also schedules the view update, so writing
     * the field directly would leave the views unchanged.
     */
    @Bindable
    protected boolean disabled;

    @Bindable
    protected boolean selected;

    public RecyclerItemPhotoAppBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView image, AppCompatTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    public abstract void setDisabled(boolean disabled);

    public boolean getDisabled() {
        return disabled;
    }

    public abstract void setSelected(boolean selected);

    public boolean getSelected() {
        return selected;
    }

    @NonNull
    public static RecyclerItemPhotoAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemPhotoAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // inflateInternal returns a plain ViewDataBinding, and this cast relies on the layout id
        // passed here resolving to this binding type.
        return (RecyclerItemPhotoAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_photo_app, null, false, bindingComponent);
    }

    @NonNull
    public static RecyclerItemPhotoAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemPhotoAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecyclerItemPhotoAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_photo_app, root, attachToRoot, bindingComponent);
    }

    /**
     * The view must be the root of this layout, because bind looks up the binding class by the
     * layout id given here.
     */
    public static RecyclerItemPhotoAppBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemPhotoAppBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (RecyclerItemPhotoAppBinding)bind(bindingComponent, view, R.layout.recycler_item_photo_app);
    }
}
