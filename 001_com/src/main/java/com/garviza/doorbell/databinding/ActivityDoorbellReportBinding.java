package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.StatisticalChartView;
import com.garviza.doorbell.viewmodel.DoorBellReportViewModel;

/**
 * Data binding for activity_doorbell_report with a DoorBellReportViewModel variable. The concrete
 * subclass supplies the views in constructor order and implements setViewModel.
 */
public abstract class ActivityDoorbellReportBinding extends ViewDataBinding {
    @Bindable
    public DoorBellReportViewModel mViewModel;
    @NonNull
    public final DoorbellReportToolbarBinding toolbar;
    @NonNull
    public final LinearLayout llMessage;
    @NonNull
    public final LinearLayout llDetail;
    @NonNull
    public final TextView tvOpenFaceReport;
    @NonNull
    public final TextView tvOpenPhysicsMove;
    @NonNull
    public final StatisticalChartView chartStatistics;
    @NonNull
    public final RecyclerView rcvAlarmMessages;

    public ActivityDoorbellReportBinding(Object obj, View view, int i8, DoorbellReportToolbarBinding toolbar,
            LinearLayout llMessage, LinearLayout llDetail, TextView tvOpenFaceReport, TextView tvOpenPhysicsMove,
            StatisticalChartView chartStatistics, RecyclerView rcvAlarmMessages) {
        super(obj, view, i8);
        this.toolbar = toolbar;
        this.llMessage = llMessage;
        this.llDetail = llDetail;
        this.tvOpenFaceReport = tvOpenFaceReport;
        this.tvOpenPhysicsMove = tvOpenPhysicsMove;
        this.chartStatistics = chartStatistics;
        this.rcvAlarmMessages = rcvAlarmMessages;
    }

    public abstract void setViewModel(@Nullable DoorBellReportViewModel viewModel);

    @Nullable
    public DoorBellReportViewModel getViewModel() {
        return mViewModel;
    }

    public static ActivityDoorbellReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDoorbellReportBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityDoorbellReportBinding) ViewDataBinding.bind(obj, view, R.layout.activity_doorbell_report);
    }

    @NonNull
    public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7) {
        return inflate(layoutInflater, viewGroup, z7, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z7, @Nullable Object obj) {
        return (ActivityDoorbellReportBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_doorbell_report, viewGroup, z7, obj);
    }

    @Deprecated
    @NonNull
    public static ActivityDoorbellReportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityDoorbellReportBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_doorbell_report, null, false, obj);
    }
}
