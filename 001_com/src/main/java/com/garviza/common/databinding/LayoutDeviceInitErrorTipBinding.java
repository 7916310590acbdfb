/*
 * Binds the device-init error tip layout to typed view fields. inflate builds the view tree and
 * then hands its root to bind, and callers that already have a root can call bind directly. bind
 * looks up each required child by id and builds the instance only when every lookup succeeds. The
 * first view that is not found stops construction with a NullPointerException naming that id. The
 * nested NPS tip view is wrapped in its own binding, and rootLayout is the root itself rather than
 * a child that is looked up.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.BadgeView;

public final class LayoutDeviceInitErrorTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BadgeView btnNps;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LayoutNpsTipBinding layoutNpsTip;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    public LayoutDeviceInitErrorTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull BadgeView btnNps, @NonNull ImageView imgIcon, @NonNull ImageView ivBack,
            @NonNull LayoutNpsTipBinding layoutNpsTip, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView tvOk, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNps = btnNps;
        this.imgIcon = imgIcon;
        this.ivBack = ivBack;
        this.layoutNpsTip = layoutNpsTip;
        this.rootLayout = rootLayout;
        this.tvOk = tvOk;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // rootView and rootLayout hold the same ConstraintLayout object, so either one reaches the
        // root.
        return rootView;
    }

    @NonNull
    public static LayoutDeviceInitErrorTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeviceInitErrorTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be resolved, and attaching is done
        // separately. bind therefore always gets the layout's own root. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_device_init_error_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDeviceInitErrorTipBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the first view
        // that was not found. For example, if btn_nps exists but img_icon does not, the exception
        // names img_icon.
        missingId: {
            id = R.id.btn_nps;
            BadgeView btnNps = ViewBindings.findChildViewById(rootView, id);
            if (btnNps == null) {
                break missingId;
            }

            id = R.id.img_icon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_nps_tip;
            View layoutNpsTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutNpsTip == null) {
                break missingId;
            }
            // The included layout is found as a plain View and then wrapped, and the wrapper
            // becomes the layoutNpsTip field.
            LayoutNpsTipBinding binding_layoutNpsTip = LayoutNpsTipBinding.bindLayout(layoutNpsTip);

            // Nothing is looked up here. rootView must itself be a ConstraintLayout, or this cast
            // throws ClassCastException before tv_ok and the later ids are checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutDeviceInitErrorTipBinding((ConstraintLayout) rootView, btnNps, imgIcon,
                ivBack, binding_layoutNpsTip, rootLayout, tvOk, tvTip, tvTitle);
        }
        // This line is reached only through a break, and it turns the numeric id into a resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
