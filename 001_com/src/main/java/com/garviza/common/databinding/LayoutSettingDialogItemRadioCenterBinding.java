/*
 * Binds the radio dialog item layout. inflateAttach inflates
 * layout_setting_dialog_item_radio_center, adds it to a parent only when asked, and hands the root
 * to bind. bind looks up the main and sub text views by id and wraps them together with the root.
 * A missing child ends binding with a NullPointerException that names the absent id, so a caller
 * gets either every field filled or no binding at all.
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

public final class LayoutSettingDialogItemRadioCenterBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView subText;

    public LayoutSettingDialogItemRadioCenterBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull TextView text, @NonNull TextView subText) {
        this.rootLayout = rootView;
        this.text = text;
        this.subText = subText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutSettingDialogItemRadioCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutSettingDialogItemRadioCenterBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_setting_dialog_item_radio_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSettingDialogItemRadioCenterBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that was not found,
        // and the message names that view.
        missingId:
        {
            id = R.id.dialog_item_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.dialog_item_text_sub;
            TextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout; any other root type fails this cast with a
            // ClassCastException.
            return new LayoutSettingDialogItemRadioCenterBinding((RelativeLayout) rootView, text, subText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
