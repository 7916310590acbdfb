/*
 * Wraps velravik_info_dialog: a LinearLayout root with title and message texts and cancel and ok
 * buttons. inflate builds the tree and hands it to bind. bind resolves the four ids in the order
 * cancel, message, ok, title, and returns the holder only when all exist. A missing one is
 * reported by resource name in a NullPointerException, so a layout change that drops a view fails
 * on first use of this binding.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

/**
 * View binding for R.layout.velravik_info_dialog. All four children are required, and the two
 * buttons are typed as Button here.
 */
public final class VelravikInfoDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Its id velravik_info_dialog_cancel_btn is also used by custom_content_dialog_layout, where
     * the same view is typed as TextView.
     */
    @NonNull
    public final Button cancelBtn;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button okBtn;

    @NonNull
    public final TextView title;

    public VelravikInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
            @NonNull TextView message, @NonNull Button okBtn, @NonNull TextView title) {
        this.root = rootView;
        this.cancelBtn = cancelBtn;
        this.message = message;
        this.okBtn = okBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VelravikInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VelravikInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; passing attachToParent true with a null
        // parent throws from addView.
        View root = inflater.inflate(R.layout.velravik_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VelravikInfoDialogBinding bind(@NonNull View rootView) {
        // Example: a layout with cancel and message views but no ok button stops at the third
        // lookup, reports velravik_info_dialog_ok_btn, and never searches for the title.
        int id;
        missingId: {
            id = R.id.velravik_info_dialog_cancel_btn;
            Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_ok_btn;
            Button okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new VelravikInfoDialogBinding((LinearLayout) rootView, cancelBtn, message, okBtn,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
