package com.garviza.doorbell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.StatisticalChartView;
import com.garviza.doorbell.viewmodel.DoorBellReportViewModel;

public class ActivityDoorbellReportBindingImpl extends ActivityDoorbellReportBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        // Slot 0 is the root; the constructor casts by these slot numbers.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.ll_message, 2);
        viewsWithIds.put(R.id.ll_detail, 3);
        viewsWithIds.put(R.id.tv_open_face_report, 4);
        viewsWithIds.put(R.id.tv_open_physics_move, 5);
        viewsWithIds.put(R.id.chart_statistics, 6);
        viewsWithIds.put(R.id.rcv_alarm_messages, 7);
    }

    public ActivityDoorbellReportBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewsWithIds));
    }

    public ActivityDoorbellReportBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, DoorbellReportToolbarBinding.bind((View) objArr[1]), (LinearLayout) objArr[2],
                (LinearLayout) objArr[3], (TextView) objArr[4], (TextView) objArr[5], (StatisticalChartView) objArr[6],
                (RecyclerView) objArr[7]);
        this.dirtyFlags = -1L;
        ((View) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable DoorBellReportViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The layout has no binding expressions; only the flags are cleared.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i8, Object obj, int i9) {
        return false;
    }

    @Override
    public boolean setVariable(int i8, @Nullable Object obj) {
        if (obj instanceof DoorBellReportViewModel) {
            setViewModel((DoorBellReportViewModel) obj);
            return true;
        }
        return false;
    }
}
