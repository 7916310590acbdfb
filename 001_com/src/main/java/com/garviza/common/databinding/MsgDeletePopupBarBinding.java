/*
 * Binds the msg_delete_popup_bar layout. inflate builds the view tree, optionally adds it to the
 * parent and passes it to bind. bind finds the delete and select-all buttons by ID and uses the
 * root FrameLayout for both root and container. A missing button stops the lookup and throws an
 * exception with the resource name of that ID.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * 指定消息删除时显示的PopupBar的ViewBinding
 */
public final class MsgDeletePopupBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Button deleteButton;

    /**
     * Holds the same FrameLayout object as root. It is not looked up as a child.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Button selectAllButton;

    public MsgDeletePopupBarBinding(@NonNull FrameLayout root,
            @NonNull Button deleteButton,
            @NonNull FrameLayout container,
            @NonNull Button selectAllButton) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.container = container;
        this.selectAllButton = selectAllButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MsgDeletePopupBarBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up, so the exception below can name the one that
        // was absent.
        int id;

        missingId: {
            id = R.id.delete;
            Button _deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (_deleteButton == null) {
                break missingId;
            }

            // The container is not looked up by ID. The root view is cast and reused, so the cast
            // to FrameLayout is the only way this step can fail.
            FrameLayout _root = (FrameLayout) rootView;

            id = R.id.select_all;
            Button _selectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (_selectAllButton == null) {
                break missingId;
            }

            // rootView is passed twice: cast again for root, and as _root for container. Both
            // fields therefore refer to one view.
            return new MsgDeletePopupBarBinding((FrameLayout) rootView,
                    _deleteButton, _root, _selectAllButton);
        }

        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static MsgDeletePopupBarBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent is used only for layout parameters here. Adding the view is done by hand below,
        // and that needs a non-null parent.
        View root = inflater.inflate(R.layout.msg_delete_popup_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgDeletePopupBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }
}
