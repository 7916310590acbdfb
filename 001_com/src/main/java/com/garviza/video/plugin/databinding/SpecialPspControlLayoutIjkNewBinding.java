package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.R;

/**
 * Binding for special_psp_control_layout_ijk_new, with the views its callers use.
 */
public abstract class SpecialPspControlLayoutIjkNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstPaneTipTv;

    @NonNull
    public final RelativeLayout rlAddPsp;

    @NonNull
    public final ImageView imgPspAdd;

    @NonNull
    public final RecyclerView pspRecyclerView;

    @NonNull
    public final LinearLayout llPspMostTip;

    @NonNull
    public final TextView tvPspMostTip;

    @NonNull
    public final TextView pspTip1;

    @NonNull
    public final TextView pspTip2;

    @NonNull
    public final TextView tvPspCalibration;

    @NonNull
    public final TextView tvPspPtzCalibration;

    @NonNull
    public final View viewBottom;

    protected SpecialPspControlLayoutIjkNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView firstPaneTipTv,
            RelativeLayout rlAddPsp,
            ImageView imgPspAdd,
            RecyclerView pspRecyclerView,
            LinearLayout llPspMostTip,
            TextView tvPspMostTip,
            TextView pspTip1,
            TextView pspTip2,
            TextView tvPspCalibration,
            TextView tvPspPtzCalibration,
            View viewBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstPaneTipTv = firstPaneTipTv;
        this.rlAddPsp = rlAddPsp;
        this.imgPspAdd = imgPspAdd;
        this.pspRecyclerView = pspRecyclerView;
        this.llPspMostTip = llPspMostTip;
        this.tvPspMostTip = tvPspMostTip;
        this.pspTip1 = pspTip1;
        this.pspTip2 = pspTip2;
        this.tvPspCalibration = tvPspCalibration;
        this.tvPspPtzCalibration = tvPspPtzCalibration;
        this.viewBottom = viewBottom;
    }

    @NonNull
    public static SpecialPspControlLayoutIjkNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SpecialPspControlLayoutIjkNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SpecialPspControlLayoutIjkNewBinding>inflateInternal(inflater, R.layout.special_psp_control_layout_ijk_new, root, attachToRoot, component);
    }

    @NonNull
    public static SpecialPspControlLayoutIjkNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static SpecialPspControlLayoutIjkNewBinding bind(@NonNull View view) {
        return (SpecialPspControlLayoutIjkNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.special_psp_control_layout_ijk_new);
    }
}
