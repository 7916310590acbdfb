/*
 * Binds layout_talk_tip, holding its root and one tip text view. inflateAttach inflates without
 * attaching, adds the root to the parent only when asked, and then calls bind. bind looks up
 * R.id.tv_talk_tips and throws a NullPointerException with that resource name if the view is
 * absent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class LayoutTalkTipBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView tipText;

    public LayoutTalkTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView tipText) {
        this.rootLayout = rootView;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutTalkTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutTalkTipBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_talk_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTalkTipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_talk_tips;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws a ClassCastException
            // here.
            return new LayoutTalkTipBinding((RelativeLayout) rootView, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
