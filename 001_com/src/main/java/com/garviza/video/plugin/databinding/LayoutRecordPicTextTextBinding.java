/*
 * Abstract data-binding class for the record empty-state layout. It exposes the layout's image and
 * text views as public fields and offers static factories that either inflate the layout or bind a
 * view that is already inflated. The overloads without a component forward to the ones that take
 * DataBindingUtil's default component, and the concrete subclass supplies the views.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

public abstract class LayoutRecordPicTextTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgEmptyView;
    @NonNull
    public final TextView tvNothingHappend;

    /**
     * The subclass passes the views it looked up by id; _localFieldCount is the number of observed
     * fields it tracks.
     */
    protected LayoutRecordPicTextTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgEmptyView, TextView tvNothingHappend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgEmptyView = imgEmptyView;
        this.tvNothingHappend = tvNothingHappend;
    }

    @NonNull
    public static LayoutRecordPicTextTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRecordPicTextTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutRecordPicTextTextBinding>inflateInternal(inflater, R.layout.layout_record_pic_text_text, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root is neither attached nor given parent layout params.
     */
    @NonNull
    public static LayoutRecordPicTextTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRecordPicTextTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutRecordPicTextTextBinding>inflateInternal(inflater, R.layout.layout_record_pic_text_text, null, false, component);
    }

    public static LayoutRecordPicTextTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecordPicTextTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout; the binding returned for any
        // other layout would be a different type.
        return (LayoutRecordPicTextTextBinding)bind(component, view, R.layout.layout_record_pic_text_text);
    }
}
