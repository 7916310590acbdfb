/*
 * Wraps the views of the activity_msg_pic layout in typed final fields so callers reach them
 * without their own lookups. The inflate overloads build the view tree and hand it to bind, which
 * finds each required child by id, stops with the resource name of the first one absent, and
 * passes all of them to the constructor. getRoot then exposes the top RelativeLayout. Instances
 * hold only references to views and keep no other state.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityMsgPicBinding implements ViewBinding {
    
    /**
     * Top view of the inflated tree and the value getRoot returns; bind fills it with the same
     * object it also stores in rootLayout.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView ivDismiss;

    @NonNull
    public final ImageView ivHint;

    /**
     * Set by bind to the root view itself, so this field and root are one object under two names.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout openCloudHint;

    @NonNull
    public final PhotoView pvMsgPic;

    @NonNull
    public final PhotoView pvMsgVerticalPic;

    @NonNull
    public final RelativeLayout rlPortraitTitleBar;

    @NonNull
    public final TextView tvOpenCloud;

    /**
     * Stores the views as given; bind, the usual caller, has already checked every looked-up child
     * for null.
     */
    public ActivityMsgPicBinding(@NonNull RelativeLayout root, @NonNull ImageView btnBack,
            @NonNull ImageView ivDismiss, @NonNull ImageView ivHint,
            @NonNull RelativeLayout rootLayout, @NonNull LinearLayout openCloudHint,
            @NonNull PhotoView pvMsgPic, @NonNull PhotoView pvMsgVerticalPic,
            @NonNull RelativeLayout rlPortraitTitleBar, @NonNull TextView tvOpenCloud) {
        this.root = root;
        this.btnBack = btnBack;
        this.ivDismiss = ivDismiss;
        this.ivHint = ivHint;
        this.rootLayout = rootLayout;
        this.openCloudHint = openCloudHint;
        this.pvMsgPic = pvMsgPic;
        this.pvMsgVerticalPic = pvMsgVerticalPic;
        this.rlPortraitTitleBar = rlPortraitTitleBar;
        this.tvOpenCloud = tvOpenCloud;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMsgPicBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching, so the inflater has no parent from
        // which to build layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while false defers the add
        // to the step below; when attachToParent is true, parent must be non-null or the addView
        // call fails with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_msg_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsgPicBinding bind(@NonNull View rootView) {
        
        // id holds the view id looked up last, reported if that view is missing
        int id;
        // Labelled block: each lookup that returns null breaks out to the throw below, and only a
        // complete set of views reaches the return inside the block.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.iv_dismiss;
            ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
            if (ivDismiss == null) {
                break missingId;
            }

            id = R.id.iv_hint;
            ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
            if (ivHint == null) {
                break missingId;
            }

            // No lookup here, because the root itself is used; a root of another type fails with
            // ClassCastException before the remaining ids are checked.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.open_cloud_hint;
            LinearLayout openCloudHint = ViewBindings.findChildViewById(rootView, id);
            if (openCloudHint == null) {
                break missingId;
            }

            id = R.id.pv_msg_pic;
            PhotoView pvMsgPic = ViewBindings.findChildViewById(rootView, id);
            if (pvMsgPic == null) {
                break missingId;
            }

            id = R.id.pv_msg_vertical_pic;
            PhotoView pvMsgVerticalPic = ViewBindings.findChildViewById(rootView, id);
            if (pvMsgVerticalPic == null) {
                break missingId;
            }

            id = R.id.rl_portrait_title_bar;
            RelativeLayout rlPortraitTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlPortraitTitleBar == null) {
                break missingId;
            }

            id = R.id.tv_open_cloud;
            TextView tvOpenCloud = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenCloud == null) {
                break missingId;
            }

            return new ActivityMsgPicBinding((RelativeLayout) rootView, btnBack, ivDismiss, ivHint,
                    rootLayout, openCloudHint, pvMsgPic, pvMsgVerticalPic, rlPortraitTitleBar,
                    tvOpenCloud);
        }
        // Turns the last id tried into its resource name, so a missing iv_hint is reported by the
        // full name of R.id.iv_hint in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
