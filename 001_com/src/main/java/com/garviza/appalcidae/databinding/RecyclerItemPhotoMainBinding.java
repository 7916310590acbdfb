/*
 * Gives typed access to three views of a main photo item layout: an image, a second image view
 * named video, and the layout root. It holds no bindable values. The static inflate overloads
 * create the layout from its resource id, and the bindView overloads wrap an existing root view.
 * The shorter overloads pass the default binding component on to the longer ones, which do the
 * work.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecyclerItemPhotoMainBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatImageView video;
    /**
     * This is the layout root, which the subclass passes in from binding slot 0.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The parameter order is image, video, root, and it must match the order in which the subclass
     * passes its casted slots.
     */
    public RecyclerItemPhotoMainBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView image, AppCompatImageView video,
            ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.video = video;
        this.root = root;
    }

    @NonNull
    public static RecyclerItemPhotoMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemPhotoMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Uses no parent and does not attach, so the root is not added to any container and gets
        // no parent layout params.
        return (RecyclerItemPhotoMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_photo_main, null, false, bindingComponent);
    }

    @NonNull
    public static RecyclerItemPhotoMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A RecyclerView adapter passes its parent here with attachToRoot set to false, because
        // the RecyclerView adds the item view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerItemPhotoMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecyclerItemPhotoMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_item_photo_main, root, attachToRoot, bindingComponent);
    }

    public static RecyclerItemPhotoMainBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerItemPhotoMainBinding bindView(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of this layout, and the cast relies on the layout id resolving
        // to this binding type.
        return (RecyclerItemPhotoMainBinding)bind(bindingComponent, view, R.layout.recycler_item_photo_main);
    }
}
