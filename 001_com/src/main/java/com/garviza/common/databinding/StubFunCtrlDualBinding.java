/*
 * Wraps the stub_fun_ctrl_dual layout, whose root view is itself a DualFunCtrlView. bind casts
 * that root and stores the same object in both rootView and dualFunCtrlView. inflate creates the
 * layout, attaches it to parent only when asked, and then hands the root to bind.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.common.R;
import com.garviza.common.view.functrl.DualFunCtrlView;

public final class StubFunCtrlDualBinding implements ViewBinding {
    @NonNull
    public final DualFunCtrlView rootView;

    /**
     * Always the same object as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final DualFunCtrlView dualFunCtrlView;

    public StubFunCtrlDualBinding(@NonNull DualFunCtrlView rootView, @NonNull DualFunCtrlView dualFunCtrlView) {
        this.rootView = rootView;
        this.dualFunCtrlView = dualFunCtrlView;
    }

    @Override
    @NonNull
    public DualFunCtrlView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubFunCtrlDualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubFunCtrlDualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent only supplies layout parameters here; when attachToParent is false, parent may be
        // null and the view is returned unattached.
        View root = inflater.inflate(R.layout.stub_fun_ctrl_dual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubFunCtrlDualBinding bind(@NonNull View rootView) {
        // A null root fails immediately with a NullPointerException whose message is rootView,
        // before any cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the control view.
        DualFunCtrlView dualFunCtrlView = (DualFunCtrlView) rootView;

        // A root that is not a DualFunCtrlView fails at the cast above with ClassCastException, so
        // this holder is created only for that view type.
        return new StubFunCtrlDualBinding(dualFunCtrlView, dualFunCtrlView);
    }
}
