/*
 * Abstract data-binding base for the screen that shows a device PIN and its QR code. It holds the
 * save button, export area, QR image, three text views and the included titlebar as a nested
 * TitlebarBinding. The static inflate and bind overloads without a component use DataBindingUtil's
 * default component. All of them pass R.layout.activity_dev_pin_qr_code to ViewDataBinding, which
 * builds the concrete subclass.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityDevPinQrCodeBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSave;

    @NonNull
    public final ConstraintLayout clPinExportArea;

    @NonNull
    public final ImageView ivQrcodeCodeImg;

    /**
     * Unlike the other fields, this is a child binding rather than a view, so its own views are
     * reached through it.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    @NonNull
    public final TextView tvDevName;

    @NonNull
    public final TextView tvDevPin;

    @NonNull
    public final TextView tvDevPinTip;

    /**
     * Stores each argument unchanged; the subclass passes 1 as the local field count, for the
     * titlebar.
     */
    public ActivityDevPinQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSave, ConstraintLayout clPinExportArea, ImageView ivQrcodeCodeImg,
        TitlebarBinding titlebar, TextView tvDevName, TextView tvDevPin, TextView tvDevPinTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.clPinExportArea = clPinExportArea;
        this.ivQrcodeCodeImg = ivQrcodeCodeImg;
        this.titlebar = titlebar;
        this.tvDevName = tvDevName;
        this.tvDevPin = tvDevPin;
        this.tvDevPinTip = tvDevPinTip;
    }

    @NonNull
    public static ActivityDevPinQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevPinQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with false leaves the new root unattached and without a parent's layout
        // params.
        return ViewDataBinding.<ActivityDevPinQrCodeBinding>inflateInternal(inflater, R.layout.activity_dev_pin_qr_code, null, false, component);
    }

    @NonNull
    public static ActivityDevPinQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, root must be non-null for the inflated view to be added.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevPinQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDevPinQrCodeBinding>inflateInternal(inflater, R.layout.activity_dev_pin_qr_code, root, attachToRoot, component);
    }

    /**
     * The view must be the root of an already inflated activity_dev_pin_qr_code layout.
     */
    @NonNull
    public static ActivityDevPinQrCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDevPinQrCodeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts the generated implementation to this abstract type.
        return (ActivityDevPinQrCodeBinding)bind(component, view, R.layout.activity_dev_pin_qr_code);
    }
}
