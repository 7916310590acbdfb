/*
 * Declares typed fields for the photo viewer layout: an included title bar, two RecyclerViews, an
 * index text and three action layouts. Static inflate and bind overloads all resolve to the
 * app_activity_photo_show layout, and those without a component argument use
 * DataBindingUtil.getDefaultComponent(). No bindable variables are declared, so there are no
 * setters for a subclass to implement.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityPhotoShowBinding extends ViewDataBinding {


    @NonNull
    public final LinearLayout actionBarLayout;


    @NonNull
    public final LinearLayout actionDeleteLayout;


    @NonNull
    public final LinearLayout actionShareLayout;

    /**
     * The included layout is held as its own binding object rather than as a plain view.
     */
    @NonNull
    public final com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar;


    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bottomRecycler;


    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mainRecycler;


    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView currentIndexText;






    /**
     * Assigns the views unchanged; _localFieldCount tells the superclass how many observed fields
     * the subclass tracks.
     */
    public AppActivityPhotoShowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionBarLayout
        , LinearLayout actionDeleteLayout
        , LinearLayout actionShareLayout
        , com.garviza.appalcidae.databinding.LayoutCommonTitleBarBinding titleBar
        , androidx.recyclerview.widget.RecyclerView bottomRecycler
        , androidx.recyclerview.widget.RecyclerView mainRecycler
        , androidx.appcompat.widget.AppCompatTextView currentIndexText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarLayout = actionBarLayout;
        this.actionDeleteLayout = actionDeleteLayout;
        this.actionShareLayout = actionShareLayout;
        this.titleBar = titleBar;
        this.bottomRecycler = bottomRecycler;
        this.mainRecycler = mainRecycler;
        this.currentIndexText = currentIndexText;
    }

    @NonNull
    public static AppActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false leaves adding the returned root to a hierarchy to
        // the caller.
        return (AppActivityPhotoShowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_photo_show, null, false, bindingComponent);
    }
    @NonNull
    public static AppActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AppActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AppActivityPhotoShowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_photo_show, root, attachToRoot, bindingComponent);
    }
    public static AppActivityPhotoShowBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppActivityPhotoShowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects which binding class is created for the given view.
        return (AppActivityPhotoShowBinding)bind(bindingComponent, view, R.layout.app_activity_photo_show);
    }
}
