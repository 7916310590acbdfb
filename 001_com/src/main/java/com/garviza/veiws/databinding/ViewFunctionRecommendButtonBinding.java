/*
 * Wraps the view_function_recommend_button layout, whose content is added straight into a parent
 * supplied by the caller, and keeps references to its icon, hint, mark and title views. inflate
 * adds the layout to the parent and then binds against that parent, so the parent itself becomes
 * the root. bind looks up four children by id and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.veiws.R;
import com.garviza.widgets.HmTextView;

public final class ViewFunctionRecommendButtonBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView mark;

    @NonNull
    public final HmTextView title;

    public ViewFunctionRecommendButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView icon,
                                               @NonNull TextView hintText, @NonNull TextView mark,
                                               @NonNull HmTextView title) {
        this.root = rootView;
        this.icon = icon;
        this.hintText = hintText;
        this.mark = mark;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ViewFunctionRecommendButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation does not stop a null at run time, so this check gives a clear failure
        // before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to the non-null parent, so the new children
        // sit directly under it and bind can find them from there.
        inflater.inflate(R.layout.view_function_recommend_button, parent);
        return ViewFunctionRecommendButtonBinding.bind(parent);
    }

    @NonNull
    public static ViewFunctionRecommendButtonBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.iv_icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_hint_text;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.tv_mark;
            TextView mark = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mark == null) {
                break missingId;
            }

            id = R.id.tv_title;
            HmTextView title = (HmTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Any View can serve as the root here, unlike a binding that casts its root to a
            // specific layout type.
            return new ViewFunctionRecommendButtonBinding(rootView, icon, hintText, mark, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
