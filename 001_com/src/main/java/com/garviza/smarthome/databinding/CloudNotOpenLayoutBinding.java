/*
 * Binds the cloud_not_open_layout layout, keeping its RelativeLayout root, a cloudBuy text view
 * and a LinearLayout stored as notOpenLayout. inflate builds the tree and hands it to bind. bind
 * requires both children and reports the first missing one by resource name.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class CloudNotOpenLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView cloudBuy;

    /**
     * Looked up with R.id.not_open_rl; the field name and the id name differ, so trace this view
     * in the layout by the id.
     */
    @NonNull
    public final LinearLayout notOpenLayout;

    public CloudNotOpenLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView cloudBuy, @NonNull LinearLayout notOpenLayout) {
        this.root = rootView;
        this.cloudBuy = cloudBuy;
        this.notOpenLayout = notOpenLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CloudNotOpenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudNotOpenLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cloud_not_open_layout, parent, false);
        // attachToParent true with a null parent throws from addView, so a container must be
        // passed whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudNotOpenLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run cloud_buy first and then not_open_rl; if both are missing, the message names
        // cloud_buy.
        missingId: {
            id = R.id.cloud_buy;
            TextView cloudBuy = ViewBindings.findChildViewById(rootView, id);
            if (cloudBuy == null) {
                break missingId;
            }

            id = R.id.not_open_rl;
            LinearLayout notOpenLayout = ViewBindings.findChildViewById(rootView, id);
            if (notOpenLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new CloudNotOpenLayoutBinding((RelativeLayout) rootView, cloudBuy, notOpenLayout
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
