/*
 * Gives typed access to the fragment_ipc_message_record_double layout: an included message-content
 * binding and a RelativeLayout, both set once by a subclass constructor. The static inflate and
 * bind overloads all funnel into two ViewDataBinding calls that carry this layout id. They fill in
 * DataBindingUtil's default component when the caller supplies none, and cast the result to this
 * type.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.libIPCdouble.R;

public abstract class FragmentIpcMessageRecordDoubleBinding extends ViewDataBinding {

    @NonNull
    public final LayoutMessageContentNewDoubleBinding layoutMessageContentNew;

    @NonNull
    public final RelativeLayout recordLayout;

    /**
     * Subclasses pass views already found in the layout; the fields are final, so they cannot be
     * swapped after construction.
     */
    public FragmentIpcMessageRecordDoubleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LayoutMessageContentNewDoubleBinding layoutMessageContentNew,
            RelativeLayout recordLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMessageContentNew = layoutMessageContentNew;
        this.recordLayout = recordLayout;
    }

    @NonNull
    public static FragmentIpcMessageRecordDoubleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentIpcMessageRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentIpcMessageRecordDoubleBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_ipc_message_record_double, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout; the result is cast to this type, so a
     * binding of another class makes the cast throw ClassCastException.
     */
    public static FragmentIpcMessageRecordDoubleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentIpcMessageRecordDoubleBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentIpcMessageRecordDoubleBinding) bind(component, view, R.layout.fragment_ipc_message_record_double);
    }

    @NonNull
    public static FragmentIpcMessageRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies only layout parameters; with true, the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIpcMessageRecordDoubleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentIpcMessageRecordDoubleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ipc_message_record_double, root, attachToRoot, component);
    }
}
