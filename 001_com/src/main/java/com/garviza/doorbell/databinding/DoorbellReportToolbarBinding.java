package com.garviza.doorbell.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garviza.doorbell.R;

/**
 * View binding for the title bar of the doorbell report screen: the back area and the title.
 */
public final class DoorbellReportToolbarBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final RelativeLayout layoutLeft;
    @NonNull
    public final TextView tvTitle;

    private DoorbellReportToolbarBinding(@NonNull View rootView, @NonNull RelativeLayout layoutLeft, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.layoutLeft = layoutLeft;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DoorbellReportToolbarBinding bind(@NonNull View rootView) {
        return new DoorbellReportToolbarBinding(rootView, rootView.findViewById(R.id.layout_left), rootView.findViewById(R.id.tv_title));
    }
}
