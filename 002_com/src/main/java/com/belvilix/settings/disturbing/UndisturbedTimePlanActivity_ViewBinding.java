/*
 * Binds the time-plan screen's views to fields on UndisturbedTimePlanActivity and routes clicks on
 * them to its handler methods, using ButterKnife. The constructor finds each view under the given
 * root and casts it into the activity field. It also keeps each clickable view in its own field
 * and attaches a debounced listener to it. unbind must be called once; it nulls the activity
 * fields and removes every listener, and a second call throws.
 */
package com.belvilix.settings.disturbing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.belvilix.widget.NormalSettingItem;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class UndisturbedTimePlanActivity_ViewBinding implements Unbinder {
  private UndisturbedTimePlanActivity target;

  /**
   * Each clickable view is kept here so that unbind can still detach its listener after the
   * activity's own fields are nulled.
   */
  private View customTimeItemClickView;
  private View allDayClickView;
  private View dayLightClickView;
  private View nightClickView;
  private View customClickView;
  private View backClickView;

  public UndisturbedTimePlanActivity_ViewBinding(UndisturbedTimePlanActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UndisturbedTimePlanActivity_ViewBinding(final UndisturbedTimePlanActivity target,
      View source) {
    this.target = target;

    // Lookup throws if the id is missing from the layout or the view has another type, and the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    View customTimeItemView = Utils.findRequiredView(source, R.id.house_guard_time_span_custom_item, "field 'customTimeItem' and method 'onClickCustomRepeat'");
    target.customTimeItem = Utils.castView(customTimeItemView, R.id.house_guard_time_span_custom_item, "field 'customTimeItem'", NormalSettingItem.class);
    customTimeItemClickView = customTimeItemView;
    // The debouncing listener drops extra clicks that arrive while one is still being handled, so
    // a quick double tap calls onClickCustomRepeat once.
    customTimeItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomRepeat();
      }
    });
    View allDayLayoutView = Utils.findRequiredView(source, R.id.house_guard_time_span_all_day_ll, "field 'allDayLayout' and method 'clickAllDayPlan'");
    target.allDayLayout = Utils.castView(allDayLayoutView, R.id.house_guard_time_span_all_day_ll, "field 'allDayLayout'", LinearLayout.class);
    allDayClickView = allDayLayoutView;
    allDayLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllDayPlan();
      }
    });
    View dayLightLayoutView = Utils.findRequiredView(source, R.id.house_guard_time_span_day_ll, "field 'dayLightLayout' and method 'clickDaylightPlan'");
    target.dayLightLayout = Utils.castView(dayLightLayoutView, R.id.house_guard_time_span_day_ll, "field 'dayLightLayout'", LinearLayout.class);
    dayLightClickView = dayLightLayoutView;
    dayLightLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDaylightPlan();
      }
    });
    View nightLayoutView = Utils.findRequiredView(source, R.id.house_guard_time_span_night_ll, "field 'nightLayout' and method 'clickNightPlan'");
    target.nightLayout = Utils.castView(nightLayoutView, R.id.house_guard_time_span_night_ll, "field 'nightLayout'", LinearLayout.class);
    nightClickView = nightLayoutView;
    nightLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNightPlan();
      }
    });
    View customLayoutView = Utils.findRequiredView(source, R.id.house_guard_time_span_custom_ll, "field 'customLayout' and method 'clickCustomPlan'");
    target.customLayout = Utils.castView(customLayoutView, R.id.house_guard_time_span_custom_ll, "field 'customLayout'", LinearLayout.class);
    customClickView = customLayoutView;
    customLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomPlan();
      }
    });
    // The back button gets a listener but no activity field, which is why unbind only detaches its
    // listener.
    View backClickView2 = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backClickView = backClickView2;
    backClickView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    UndisturbedTimePlanActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.customTimeItem = null;
    target.allDayLayout = null;
    target.dayLightLayout = null;
    target.nightLayout = null;
    target.customLayout = null;

    // Each anonymous listener holds the activity, so leaving it attached would keep the activity
    // reachable through its views.
    customTimeItemClickView.setOnClickListener(null);
    customTimeItemClickView = null;
    allDayClickView.setOnClickListener(null);
    allDayClickView = null;
    dayLightClickView.setOnClickListener(null);
    dayLightClickView = null;
    nightClickView.setOnClickListener(null);
    nightClickView = null;
    customClickView.setOnClickListener(null);
    customClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
