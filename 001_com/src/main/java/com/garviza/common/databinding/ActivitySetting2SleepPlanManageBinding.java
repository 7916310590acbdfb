/*
 * Provides typed access to the views of the sleep-plan settings screen: a switch row, start-time,
 * end-time and repeat rows, a divider line, and a title bar inside a scroll view. The inflate
 * overloads build the view tree from the layout and hand its root to bind. bind looks up nine
 * views by id in a fixed order, wraps the title bar in its own binding, and either returns an
 * instance holding final references or throws, naming the first missing id. No other state is
 * kept.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Instances come from bind, which guarantees every field is non-null; the constructor itself
 * checks nothing.
 */
public final class ActivitySetting2SleepPlanManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ScrollView mainBody;
    @NonNull
    public final LinearLayout sleepPlanDetailSection;
    @NonNull
    public final NormalSettingItem sleepPlanEndTimeItem;
    /**
     * Typed only as View because the divider needs no widget-specific methods; bind still requires
     * it to be present.
     */
    @NonNull
    public final View sleepPlanLine;
    @NonNull
    public final LinearLayout sleepPlanManage;
    @NonNull
    public final NormalSettingItem sleepPlanRepeatItem;
    @NonNull
    public final NormalSettingItem sleepPlanStartTimeItem;
    @NonNull
    public final SwitchableSettingItem sleepPlanSwitchItem;
    /**
     * A nested binding for the included title bar, produced by TitlebarBinding.bind from the view
     * found under the titlebar id.
     */
    @NonNull
    public final TitlebarBinding titlebar;

    /**
     * Assigns each reference as given, with no null or type checks of its own.
     */
    public ActivitySetting2SleepPlanManageBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView mainBody, @NonNull LinearLayout sleepPlanDetailSection,
            @NonNull NormalSettingItem sleepPlanEndTimeItem, @NonNull View sleepPlanLine,
            @NonNull LinearLayout sleepPlanManage,
            @NonNull NormalSettingItem sleepPlanRepeatItem,
            @NonNull NormalSettingItem sleepPlanStartTimeItem,
            @NonNull SwitchableSettingItem sleepPlanSwitchItem, @NonNull TitlebarBinding titlebar) {
        this.rootView = rootView;
        this.mainBody = mainBody;
        this.sleepPlanDetailSection = sleepPlanDetailSection;
        this.sleepPlanEndTimeItem = sleepPlanEndTimeItem;
        this.sleepPlanLine = sleepPlanLine;
        this.sleepPlanManage = sleepPlanManage;
        this.sleepPlanRepeatItem = sleepPlanRepeatItem;
        this.sleepPlanStartTimeItem = sleepPlanStartTimeItem;
        this.sleepPlanSwitchItem = sleepPlanSwitchItem;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetting2SleepPlanManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout attributes from the XML
        // are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetting2SleepPlanManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the returned root is the layout's own root
        // and not the parent; attaching happens afterwards.
        View root = inflater.inflate(R.layout.activity_setting2_sleep_plan_manage, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetting2SleepPlanManageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is absent.
        int id;
        missingId:
        {
            // Every lookup searches only the children of rootView, and the order below decides
            // which id is reported when more than one view is missing.
            id = R.id.main_body;
            ScrollView mainBody = ViewBindings.findChildViewById(rootView, id);
            if (mainBody == null) {
                break missingId;
            }

            id = R.id.sleep_plan_detail_section;
            LinearLayout sleepPlanDetailSection = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanDetailSection == null) {
                break missingId;
            }

            id = R.id.sleep_plan_end_time_item;
            NormalSettingItem sleepPlanEndTimeItem = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanEndTimeItem == null) {
                break missingId;
            }

            id = R.id.sleep_plan_line;
            View sleepPlanLine = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanLine == null) {
                break missingId;
            }

            id = R.id.sleep_plan_manage;
            LinearLayout sleepPlanManage = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanManage == null) {
                break missingId;
            }

            id = R.id.sleep_plan_repeat_item;
            NormalSettingItem sleepPlanRepeatItem = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanRepeatItem == null) {
                break missingId;
            }

            id = R.id.sleep_plan_start_time_item;
            NormalSettingItem sleepPlanStartTimeItem = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanStartTimeItem == null) {
                break missingId;
            }

            id = R.id.sleep_plan_switch_item;
            SwitchableSettingItem sleepPlanSwitchItem = ViewBindings.findChildViewById(rootView, id);
            if (sleepPlanSwitchItem == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // This is the last lookup, so once the title bar is found and wrapped, all nine
            // required views are present.
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivitySetting2SleepPlanManageBinding((LinearLayout) rootView, mainBody,
                    sleepPlanDetailSection, sleepPlanEndTimeItem, sleepPlanLine, sleepPlanManage,
                    sleepPlanRepeatItem, sleepPlanStartTimeItem, sleepPlanSwitchItem,
                    binding_titlebar);
        }
        // Converts the id that failed into its resource name in package:type/entry form, for
        // example ending in id/sleep_plan_repeat_item if that row were absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails fast with a NullPointerException naming the view, so no binding with missing
        // references is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
