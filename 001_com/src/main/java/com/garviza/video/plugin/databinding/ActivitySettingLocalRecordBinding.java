/*
 * Declares the binding for the activity_setting_local_record layout. It exposes the layout's views
 * as final fields, along with a bindable click listener whose type comes from
 * NewLocalRecordManageActivity. Three fields are bindings of included layouts (the local record
 * plan, the no-SD-card content and the title bar), which give access to their nested views.
 * Instances come from the static inflate and bind methods, which pass the layout id to
 * ViewDataBinding, while a subclass implements the listener setter and the update logic.
 */
package com.garviza.video.plugin.databinding;

import com.garviza.common.databinding.SpecialNoSdLayoutDz01Binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.activity.NewLocalRecordManageActivity;

public abstract class ActivitySettingLocalRecordBinding extends ViewDataBinding {

    public final Button formatSdBtn;

    public final ImageView ivLoadFailedEmmc;

    public final ImageView ivNoSd;

    public final ImageView ivRecordCarrier;

    public final ConstraintLayout loadingFailedLayout;

    /**
     * This field is an included layout binding, not a view; its root view is reached through its
     * own getRoot().
     */
    public final LayoutLocalRecordPlanBinding localRecordPlan;

    public final ConstraintLayout noSdCardLayout;

    public final SpecialNoSdLayoutDz01Binding noSdCardRl;

    public final ProgressBar progress;

    public final LinearLayout sdStatusLl;

    public final TextView textView;

    public final TitlebarBinding titlebar;

    public final TextView tvEmmcDes;

    public final TextView tvNoSd;

    public final TextView tvRecordType;

    public final TextView usedSpaceText;

    /**
     * Stored here, but written only through setClickListener, which the subclass implements.
     */
    @Bindable
    protected NewLocalRecordManageActivity.OnClickListener mClickListener;

    /**
     * Each argument is assigned once to its final field. The subclass passes them in this order,
     * so the parameter order must match the fields.
     */
    protected ActivitySettingLocalRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button formatSdBtn, ImageView ivLoadFailedEmmc, ImageView ivNoSd, ImageView ivRecordCarrier, ConstraintLayout loadingFailedLayout, LayoutLocalRecordPlanBinding localRecordPlan, ConstraintLayout noSdCardLayout, SpecialNoSdLayoutDz01Binding noSdCardRl, ProgressBar progress, LinearLayout sdStatusLl, TextView textView, TitlebarBinding titlebar, TextView tvEmmcDes, TextView tvNoSd, TextView tvRecordType, TextView usedSpaceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formatSdBtn = formatSdBtn;
        this.ivLoadFailedEmmc = ivLoadFailedEmmc;
        this.ivNoSd = ivNoSd;
        this.ivRecordCarrier = ivRecordCarrier;
        this.loadingFailedLayout = loadingFailedLayout;
        this.localRecordPlan = localRecordPlan;
        this.noSdCardLayout = noSdCardLayout;
        this.noSdCardRl = noSdCardRl;
        this.progress = progress;
        this.sdStatusLl = sdStatusLl;
        this.textView = textView;
        this.titlebar = titlebar;
        this.tvEmmcDes = tvEmmcDes;
        this.tvNoSd = tvNoSd;
        this.tvRecordType = tvRecordType;
        this.usedSpaceText = usedSpaceText;
    }

    /**
     * The subclass decides whether a new listener schedules a rebind.
     */
    public abstract void setClickListener(NewLocalRecordManageActivity.OnClickListener onClickListener);

    /**
     * Returns null until a listener has been set.
     */
    public NewLocalRecordManageActivity.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Uses the default binding component. root only provides layout params unless attachToRoot is
     * true.
     */
    public static ActivitySettingLocalRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingLocalRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivitySettingLocalRecordBinding>inflateInternal(inflater, R.layout.activity_setting_local_record, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, using the default component.
     */
    public static ActivitySettingLocalRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingLocalRecordBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivitySettingLocalRecordBinding>inflateInternal(inflater, R.layout.activity_setting_local_record, null, false, component);
    }

    /**
     * For a view already inflated from activity_setting_local_record. The cast assumes that the
     * lookup for this layout id returns this binding type.
     */
    public static ActivitySettingLocalRecordBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingLocalRecordBinding bind(View view, Object component) {
        return (ActivitySettingLocalRecordBinding)bind(component, view, R.layout.activity_setting_local_record);
    }
}
