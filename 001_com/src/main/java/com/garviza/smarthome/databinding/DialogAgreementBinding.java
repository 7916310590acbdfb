/*
 * Binds dialog_agreement, a ConstraintLayout holding agree and disagree buttons, a content text
 * and a title text. bind resolves the four children in the order btn_agree, btn_dis_agree,
 * tv_agree_content, tv_info_title, and returns the holder only when all are present. Otherwise it
 * names the first absent id in a NullPointerException. The inflate overloads differ only in
 * whether the new root is added to a parent.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class DialogAgreementBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Field and id names differ: agreeBtn comes from btn_agree and infoTitle from tv_info_title,
     * so search by id when matching against the layout.
     */
    @NonNull
    public final Button agreeBtn;

    @NonNull
    public final Button disAgreeBtn;

    @NonNull
    public final TextView agreeContent;

    @NonNull
    public final TextView infoTitle;

    public DialogAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeBtn,
            @NonNull Button disAgreeBtn, @NonNull TextView agreeContent,
            @NonNull TextView infoTitle) {
        this.root = rootView;
        this.agreeBtn = agreeBtn;
        this.disAgreeBtn = disAgreeBtn;
        this.agreeContent = agreeContent;
        this.infoTitle = infoTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that a null parent works for the one-argument overload; attaching
        // happens only through the addView below.
        View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_agree;
            Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
            if (agreeBtn == null) {
                break missingId;
            }

            id = R.id.btn_dis_agree;
            Button disAgreeBtn = ViewBindings.findChildViewById(rootView, id);
            if (disAgreeBtn == null) {
                break missingId;
            }

            id = R.id.tv_agree_content;
            TextView agreeContent = ViewBindings.findChildViewById(rootView, id);
            if (agreeContent == null) {
                break missingId;
            }

            id = R.id.tv_info_title;
            TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoTitle == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
            return new DialogAgreementBinding((ConstraintLayout) rootView, agreeBtn, disAgreeBtn,
                    agreeContent, infoTitle);
        }
        // Reached only through a break; for example, a layout lacking tv_agree_content yields a
        // message ending in that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
