/*
 * Declares the data-binding type for one row of recycle_view_access_record_item, holding the title
 * date, a nested item container, visitor, tag, phone-name and access-time texts, a divider and the
 * root. inflate and bind overloads all route through ViewDataBinding with this layout id.
 * Subclasses such as RecycleViewAccessRecordItemBindingImpl supply the views by casting mapped
 * binding slots into the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class RecycleViewAccessRecordItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAccessRecordItems;
    @NonNull
    public final View itemLine;
    @NonNull
    public final TextView tvAccessTime;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvTitleDate;
    @NonNull
    public final TextView tvVisitor;
    @NonNull
    public final TextView tvVisitorPhoneName;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order differs from field order, and the Impl's super call must follow the
     * parameters: rootLayout comes first as bindings[0], then clAccessRecordItems as bindings[2],
     * and so on.
     */
    public RecycleViewAccessRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ConstraintLayout clAccessRecordItems, View itemLine, TextView tvAccessTime, TextView tvTag, TextView tvTitleDate, TextView tvVisitor, TextView tvVisitorPhoneName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAccessRecordItems = clAccessRecordItems;
        this.itemLine = itemLine;
        this.tvAccessTime = tvAccessTime;
        this.tvTag = tvTag;
        this.tvTitleDate = tvTitleDate;
        this.tvVisitor = tvVisitor;
        this.tvVisitorPhoneName = tvVisitorPhoneName;
        this.rootLayout = rootLayout;
    }
    @NonNull
    public static RecycleViewAccessRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component with no parent, through the (inflater, component) overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecycleViewAccessRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component so callers can inflate into a parent without passing one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecycleViewAccessRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object component) {

        // inflateInternal inflates the row and creates its binding. root, when given, supplies
        // layout params and is attached to only if attachToRoot is true.
        return ViewDataBinding.<RecycleViewAccessRecordItemBinding>inflateInternal(inflater, R.layout.recycle_view_access_record_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static RecycleViewAccessRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {

        // Detached variant: no parent and no attach.
        return ViewDataBinding.<RecycleViewAccessRecordItemBinding>inflateInternal(inflater, R.layout.recycle_view_access_record_item, null, false, component);
    }

    public static RecycleViewAccessRecordItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecycleViewAccessRecordItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses ViewDataBinding's static bind with this layout id, and the result is cast to this
        // type.
        return (RecycleViewAccessRecordItemBinding)bind(component, view, R.layout.recycle_view_access_record_item);
    }
}
