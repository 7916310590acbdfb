/*
 * Holds typed references to ten children of the activity_edit_face_name2 layout plus its
 * RelativeLayout root. Two of them, bottom_view and titlebar, are wrapped in their own bindings,
 * DeviceVoicePopupBarBinding and TitlebarBinding. inflate creates the view tree without attaching
 * it, adds it to the parent if asked, and passes it to bind. bind looks up each id in a fixed
 * order and throws a NullPointerException naming the first one not found, so any returned binding
 * has every field set.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityEditFaceName2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Wraps the view with id bottom_view through DeviceVoicePopupBarBinding.bind, rather than
     * storing that view directly.
     */
    @NonNull
    public final DeviceVoicePopupBarBinding bottomView;

    @NonNull
    public final LinearLayout editFaceNameMain;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout rlBottom;

    @NonNull
    public final RelativeLayout rlEditUserFaceName;

    /**
     * Wraps the view with id titlebar through TitlebarBinding.bind.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    @NonNull
    public final TextView tvBottomBtn;

    @NonNull
    public final TextView tvEditFacePic;

    @NonNull
    public final TextView tvListTip;

    @NonNull
    public final TextView txtUserFaceName;

    /**
     * Only stores the arguments; bind is the path that finds the views and checks them.
     */
    public ActivityEditFaceName2Binding(@NonNull RelativeLayout rootView,
                                        @NonNull DeviceVoicePopupBarBinding bottomView,
                                        @NonNull LinearLayout editFaceNameMain,
                                        @NonNull RecyclerView recyclerView,
                                        @NonNull LinearLayout rlBottom,
                                        @NonNull RelativeLayout rlEditUserFaceName,
                                        @NonNull TitlebarBinding titlebar,
                                        @NonNull TextView tvBottomBtn,
                                        @NonNull TextView tvEditFacePic,
                                        @NonNull TextView tvListTip,
                                        @NonNull TextView txtUserFaceName) {
        this.root = rootView;
        this.bottomView = bottomView;
        this.editFaceNameMain = editFaceNameMain;
        this.recyclerView = recyclerView;
        this.rlBottom = rlBottom;
        this.rlEditUserFaceName = rlEditUserFaceName;
        this.titlebar = titlebar;
        this.tvBottomBtn = tvBottomBtn;
        this.tvEditFacePic = tvEditFacePic;
        this.tvListTip = tvListTip;
        this.txtUserFaceName = txtUserFaceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityEditFaceName2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditFaceName2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate from attaching, so the parent supplies only layout params and
        // addView below does the attaching. With attachToParent true and a null parent, addView
        // throws.
        View root = inflater.inflate(R.layout.activity_edit_face_name2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditFaceName2Binding bind(@NonNull View rootView) {
        // id is updated before every lookup, so when one fails, the message after the block names
        // that view.
        int id;
        // Each break missingId jumps past the return to the error lines.
        missingId:
        {
            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }
            // Built as soon as its view is found, before any of the later lookups run.
            DeviceVoicePopupBarBinding binding_bottomView = DeviceVoicePopupBarBinding.bind(bottomView);

            id = R.id.edit_face_name_main;
            LinearLayout editFaceNameMain = ViewBindings.findChildViewById(rootView, id);
            if (editFaceNameMain == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rl_edit_user_face_name;
            RelativeLayout rlEditUserFaceName = ViewBindings.findChildViewById(rootView, id);
            if (rlEditUserFaceName == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // Built only once the titlebar view is known to be non-null.
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            id = R.id.tv_bottom_btn;
            TextView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomBtn == null) {
                break missingId;
            }

            id = R.id.tv_edit_face_pic;
            TextView tvEditFacePic = ViewBindings.findChildViewById(rootView, id);
            if (tvEditFacePic == null) {
                break missingId;
            }

            id = R.id.tv_list_tip;
            TextView tvListTip = ViewBindings.findChildViewById(rootView, id);
            if (tvListTip == null) {
                break missingId;
            }

            id = R.id.txt_user_face_name;
            TextView txtUserFaceName = ViewBindings.findChildViewById(rootView, id);
            if (txtUserFaceName == null) {
                break missingId;
            }

            // Argument order must match the constructor: root, then the bottom view binding, with
            // the title bar binding sixth. The root cast assumes the layout's top view is a
            // RelativeLayout.
            return new ActivityEditFaceName2Binding((RelativeLayout) rootView, binding_bottomView,
                    editFaceNameMain, recyclerView, rlBottom, rlEditUserFaceName, binding_titlebar,
                    tvBottomBtn, tvEditFacePic, tvListTip, txtUserFaceName);
        }
        // Reached only after a break. For example, if rl_bottom is absent, id still holds
        // R.id.rl_bottom so the message names it, and the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
