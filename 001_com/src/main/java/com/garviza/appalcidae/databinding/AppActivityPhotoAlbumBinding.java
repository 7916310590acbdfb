/*
 * Declares typed view fields and two bindable flags, editing and allSelected, for the photo album
 * screen. The setters are left abstract so a subclass can mark each change dirty and rebind. The
 * static inflate and bind overloads all reach ViewDataBinding.inflateInternal or bind with the
 * app_activity_photo_album layout. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityPhotoAlbumBinding extends ViewDataBinding {


    @NonNull
    public final LinearLayout actionBarLayout;


    @NonNull
    public final LinearLayout actionDeleteLayout;


    @NonNull
    public final LinearLayout actionShareLayout;


    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar;


    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cancelText;


    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView selectAllText;


    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView selectedCountText;






    /**
     * Public and writable, but a direct assignment skips the dirty marking that setEditing
     * performs, so views follow the value only when it is set through the setter.
     */
    @Bindable
    public boolean editing;
    /**
     * Read through getAllSelected and changed through setAllSelected, which the subclass
     * implements.
     */
    @Bindable
    protected boolean allSelected;


    /**
     * Only stores the views passed in; the superclass receives _localFieldCount as the number of
     * observed fields the subclass tracks.
     */
    public AppActivityPhotoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionBarLayout
        , LinearLayout actionDeleteLayout
        , LinearLayout actionShareLayout
        , LinearLayout emptyLayout
        , com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatTextView cancelText
        , androidx.appcompat.widget.AppCompatTextView selectAllText
        , androidx.appcompat.widget.AppCompatTextView selectedCountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarLayout = actionBarLayout;
        this.actionDeleteLayout = actionDeleteLayout;
        this.actionShareLayout = actionShareLayout;
        this.emptyLayout = emptyLayout;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
        this.selectAllText = selectAllText;
        this.selectedCountText = selectedCountText;
    }
    /**
     * An implementation has to store the value, mark it dirty and request a rebind, or
     * selectAllText keeps its old string.
     */
    public abstract void setAllSelected(boolean allSelected);


    public boolean isEditing() {
        return editing;
    }

    public boolean getAllSelected() {
        return allSelected;
    }

    /**
     * Same contract as setAllSelected, for the editing flag and the views that depend on it.
     */
    public abstract void setEditing(boolean editing);

    @NonNull
    public static AppActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, LayoutInflater does not apply the root's XML layout params until the
        // caller adds the view to a parent.
        return (AppActivityPhotoAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_photo_album, null, false, bindingComponent);
    }
    @NonNull
    public static AppActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityPhotoAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_photo_album, root, attachToRoot, bindingComponent);
    }
    public static AppActivityPhotoAlbumBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppActivityPhotoAlbumBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects which binding class is created for the given view.
        return (AppActivityPhotoAlbumBinding)bind(bindingComponent, view, R.layout.app_activity_photo_album);
    }
}
