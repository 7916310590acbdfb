/*
 * Declares the data binding type for the dialog_push_message_type_only layout, with a recycler
 * view and three text views as final fields that a subclass fills through the constructor. Each
 * static bind or inflate method routes to ViewDataBinding with this layout id. It uses the default
 * binding component unless one is passed and casts the result to this type.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.doorbell.R;

public abstract class DialogPushMessageTypeOnlyBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView messageTypeList;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final AppCompatTextView appCompatTextView;

    /**
     * The int goes to ViewDataBinding as the count of observed local fields. The two TextView
     * arguments are assigned in order to firstTextView and secondTextView, so swapping them at a
     * call site would still compile.
     */
    public DialogPushMessageTypeOnlyBinding(Object obj, View view, int i8, RecyclerView recyclerView, TextView textView, TextView textView2, AppCompatTextView appCompatTextView) {
        super(obj, view, i8);
        this.messageTypeList = recyclerView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.appCompatTextView = appCompatTextView;
    }

    public static DialogPushMessageTypeOnlyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPushMessageTypeOnlyBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast only holds if the binding created for R.layout.dialog_push_message_type_only is
        // of this type.
        return (DialogPushMessageTypeOnlyBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_push_message_type_only);
    }

    @NonNull
    public static DialogPushMessageTypeOnlyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPushMessageTypeOnlyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7) {
        return inflate(layoutInflater, viewGroup, z7, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPushMessageTypeOnlyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7, @Nullable Object obj) {
        // z7 decides whether the inflated view is attached to viewGroup; when it is false, the
        // parent, if any, only supplies layout parameters.
        return (DialogPushMessageTypeOnlyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_push_message_type_only, viewGroup, z7, obj);
    }

    @Deprecated
    @NonNull
    public static DialogPushMessageTypeOnlyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // container.
        return (DialogPushMessageTypeOnlyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_push_message_type_only, null, false, obj);
    }
}
