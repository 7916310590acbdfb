/*
 * Binds HouseGuardTimePlanActivity to its layout. The constructor assigns the title, a
 * custom-repeat setting item, four plan layouts and two container views to activity fields, and
 * attaches debounced click listeners that call the activity's handlers. The all-day, daylight and
 * night layouts share one handler, clickTimePlan, which receives the tapped view; the custom
 * layout and the custom-repeat item each have a handler of their own. unbind clears the fields and
 * listeners and throws if repeated.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class HouseGuardTimePlanActivity_ViewBinding implements Unbinder {
    private HouseGuardTimePlanActivity target;

    /**
     * Listener-bearing views kept so unbind can detach them; each of them also sits in an activity
     * field except backView.
     */
    private View customTimeView;

    private View allDayView;

    private View dayLightView;

    private View nightView;

    private View customPlanView;

    private View backView;

    /**
     * The content view must be set first, since lookups start from the window's decor view.
     */
    public HouseGuardTimePlanActivity_ViewBinding(HouseGuardTimePlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseGuardTimePlanActivity_ViewBinding(final HouseGuardTimePlanActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.house_guard_time_span_custom_item, "field 'customTimeItem' and method 'onClickCustomRepeat'");
        // Throws if house_guard_time_span_custom_item is missing or is not a NormalSettingItem.
        target.customTimeItem = Utils.castView(view, R.id.house_guard_time_span_custom_item, "field 'customTimeItem'", NormalSettingItem.class);
        customTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCustomRepeat();
            }
        });
        view = Utils.findRequiredView(source, R.id.house_guard_time_span_all_day_ll, "field 'allDayLayout' and method 'clickTimePlan'");
        target.allDayLayout = Utils.castView(view, R.id.house_guard_time_span_all_day_ll, "field 'allDayLayout'", LinearLayout.class);
        allDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same handler is attached to three layouts, so the view v passed here, the
                // all-day layout, is the only thing telling clickTimePlan which option was tapped.
                target.clickTimePlan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.house_guard_time_span_day_ll, "field 'dayLightLayout' and method 'clickTimePlan'");
        target.dayLightLayout = Utils.castView(view, R.id.house_guard_time_span_day_ll, "field 'dayLightLayout'", LinearLayout.class);
        dayLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same handler as the all-day layout; v here is the daylight layout.
                target.clickTimePlan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.house_guard_time_span_night_ll, "field 'nightLayout' and method 'clickTimePlan'");
        target.nightLayout = Utils.castView(view, R.id.house_guard_time_span_night_ll, "field 'nightLayout'", LinearLayout.class);
        nightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Third use of clickTimePlan; v here is the night layout.
                target.clickTimePlan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.house_guard_time_span_custom_ll, "field 'customLayout' and method 'clickCustomPlan'");
        target.customLayout = Utils.castView(view, R.id.house_guard_time_span_custom_ll, "field 'customLayout'", LinearLayout.class);
        customPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The custom layout goes to clickCustomPlan, not clickTimePlan, and passes no
                // view.
                target.clickCustomPlan();
            }
        });
        target.houseGuardTimeMain = Utils.findRequiredViewAsType(source, R.id.house_guard_time_main, "field 'houseGuardTimeMain'", LinearLayout.class);
        // main_body is kept as a plain View with no type check.
        target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        HouseGuardTimePlanActivity target = this.target;
        // A repeated unbind throws because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.customTimeItem = null;
        target.allDayLayout = null;
        target.dayLightLayout = null;
        target.nightLayout = null;
        target.customLayout = null;
        target.houseGuardTimeMain = null;
        target.mainBody = null;

        // Each listener is removed before its reference is dropped; otherwise these views would
        // keep calling into, and holding, the activity.
        customTimeView.setOnClickListener(null);
        customTimeView = null;
        allDayView.setOnClickListener(null);
        allDayView = null;
        dayLightView.setOnClickListener(null);
        dayLightView = null;
        nightView.setOnClickListener(null);
        nightView = null;
        customPlanView.setOnClickListener(null);
        customPlanView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
