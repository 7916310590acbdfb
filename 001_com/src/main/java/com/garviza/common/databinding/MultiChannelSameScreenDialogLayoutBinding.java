/*
 * Binds multi_channel_same_screen_dialog_layout to typed fields: cancel and OK buttons, a message
 * text, an inner content LinearLayout and a RecyclerView. inflate creates the view tree,
 * optionally adds it to the parent and calls bind. bind fetches the five children by ID in a fixed
 * order and stops at the first one that is absent, throwing an exception with that ID's resource
 * name. On success the root itself, cast to LinearLayout, becomes the root field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * 多通道同屏对话框的ViewBinding
 */
public final class MultiChannelSameScreenDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView okBtn;

    /**
     * Looked up among root's children by the ID layout_root, so it is a separate view from the
     * root field even though the ID reads like the root.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Only the view reference is bound here. No adapter or layout manager is set on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public MultiChannelSameScreenDialogLayoutBinding(@NonNull LinearLayout root,
            @NonNull TextView cancelBtn,
            @NonNull TextView messageText,
            @NonNull TextView okBtn,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.messageText = messageText;
        this.okBtn = okBtn;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MultiChannelSameScreenDialogLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID that was not found.
        int id;

        // Lookups run in the order cancel, message, OK, content, list. For example, if both the
        // message and the list are absent, the exception names velravik_info_dialog_message,
        // because the block exits at the first failure.
        missingId: {
            id = R.id.velravik_info_dialog_cancel_btn;
            TextView _cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (_cancelBtn == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_message;
            TextView _messageText = ViewBindings.findChildViewById(rootView, id);
            if (_messageText == null) {
                break missingId;
            }

            id = R.id.velravik_info_dialog_ok_btn;
            TextView _okBtn = ViewBindings.findChildViewById(rootView, id);
            if (_okBtn == null) {
                break missingId;
            }

            id = R.id.layout_root;
            LinearLayout _contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (_contentLayout == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView _recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (_recyclerView == null) {
                break missingId;
            }

            // The root field comes from a cast of rootView, so a root that is not a LinearLayout
            // throws ClassCastException instead of the missing-ID exception.
            return new MultiChannelSameScreenDialogLayoutBinding((LinearLayout) rootView,
                    _cancelBtn, _messageText, _okBtn, _contentLayout, _recyclerView);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static MultiChannelSameScreenDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent,
                                                                    boolean attachToParent) {
        // Inflates without attaching, so that bind always receives the layout's own root. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.multi_channel_same_screen_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiChannelSameScreenDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes are not applied at inflation time.
        return inflate(inflater, null, false);
    }
}
