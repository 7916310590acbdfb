/*
 * Binds the card_ephoto_panel layout: a RelativeLayout root with a wifi-status text, an icon and
 * two tips texts. inflate creates the tree and passes it to bind. bind checks the four children in
 * the order device_wifi_status, ephoto_icon, tips_body, tips_footer, and returns a holder of final
 * references only if each one is found. Callers keep the returned object and read its fields; no
 * view is looked up again after bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class CardEphotoPanelBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView deviceWifiStatus;

    @NonNull
    public final ImageView ephotoIcon;

    @NonNull
    public final TextView tipsBody;

    @NonNull
    public final TextView tipsFooter;

    public CardEphotoPanelBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView deviceWifiStatus, @NonNull ImageView ephotoIcon,
            @NonNull TextView tipsBody, @NonNull TextView tipsFooter) {
        this.root = rootView;
        this.deviceWifiStatus = deviceWifiStatus;
        this.ephotoIcon = ephotoIcon;
        this.tipsBody = tipsBody;
        this.tipsFooter = tipsFooter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardEphotoPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardEphotoPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops LayoutInflater from attaching while parent still supplies layout
        // params; the explicit addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.card_ephoto_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardEphotoPanelBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so if tips_body is absent the error names tips_body
        // even though the two lookups before it succeeded.
        int id;
        missingId: {
            id = R.id.device_wifi_status;
            TextView deviceWifiStatus = ViewBindings.findChildViewById(rootView, id);
            if (deviceWifiStatus == null) {
                break missingId;
            }

            id = R.id.ephoto_icon;
            ImageView ephotoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ephotoIcon == null) {
                break missingId;
            }

            id = R.id.tips_body;
            TextView tipsBody = ViewBindings.findChildViewById(rootView, id);
            if (tipsBody == null) {
                break missingId;
            }

            id = R.id.tips_footer;
            TextView tipsFooter = ViewBindings.findChildViewById(rootView, id);
            if (tipsFooter == null) {
                break missingId;
            }

            return new CardEphotoPanelBinding((RelativeLayout) rootView, deviceWifiStatus,
                    ephotoIcon, tipsBody, tipsFooter);
        }
        // getResourceName turns the numeric id into a readable package:type/entry string for the
        // message; the failure surfaces as a NullPointerException, not as an inflation error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
