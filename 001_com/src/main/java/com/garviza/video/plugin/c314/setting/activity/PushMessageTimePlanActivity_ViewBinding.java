/*
 * Connects PushMessageTimePlanActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's package-visible fields. It also attaches
 * debounced click listeners that call the activity's handlers for the custom repeat item, the four
 * plan rows (all day, daylight, night, custom) and the title-bar back icon. The binder keeps its
 * own reference to every view that got a listener so that unbind can detach them later. unbind may
 * be called only once; it clears the activity fields and listeners so the activity is no longer
 * reachable from its views.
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

public class PushMessageTimePlanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private PushMessageTimePlanActivity target;

  /**
   * Views with listeners are held here rather than read back from the activity, because unbind
   * nulls the activity fields first and the back icon has no activity field at all.
   */
  private View customTimeItemView;

  private View allDayLayoutView;

  private View dayLightLayoutView;

  private View nightLayoutView;

  private View customLayoutView;

  private View backView;

  public PushMessageTimePlanActivity_ViewBinding(PushMessageTimePlanActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have called
    // setContentView beforehand or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PushMessageTimePlanActivity_ViewBinding(final PushMessageTimePlanActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent from the layout, so a layout missing any of these ids fails at bind time instead of
    // later with a null.
    view = Utils.findRequiredView(source, R.id.house_guard_time_span_custom_item, "field 'customTimeItem' and method 'onClickCustomRepeat'");
    target.customTimeItem = Utils.castView(view, R.id.house_guard_time_span_custom_item, "field 'customTimeItem'", NormalSettingItem.class);
    customTimeItemView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open the custom repeat flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_guard_time_span_all_day_ll, "field 'allDayLayout' and method 'clickAllDayPlan'");
    target.allDayLayout = Utils.castView(view, R.id.house_guard_time_span_all_day_ll, "field 'allDayLayout'", LinearLayout.class);
    allDayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAllDayPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_guard_time_span_day_ll, "field 'dayLightLayout' and method 'clickDaylightPlan'");
    target.dayLightLayout = Utils.castView(view, R.id.house_guard_time_span_day_ll, "field 'dayLightLayout'", LinearLayout.class);
    dayLightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDaylightPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_guard_time_span_night_ll, "field 'nightLayout' and method 'clickNightPlan'");
    target.nightLayout = Utils.castView(view, R.id.house_guard_time_span_night_ll, "field 'nightLayout'", LinearLayout.class);
    nightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNightPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_guard_time_span_custom_ll, "field 'customLayout' and method 'clickCustomPlan'");
    target.customLayout = Utils.castView(view, R.id.house_guard_time_span_custom_ll, "field 'customLayout'", LinearLayout.class);
    customLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCustomPlan();
      }
    });
    target.pushMessageTimeMain = Utils.findRequiredViewAsType(source, R.id.push_message_time_main, "field 'pushMessageTimeMain'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
    // The back icon is bound only for its click and gets no activity field.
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
    PushMessageTimePlanActivity target = this.target;
    // Checking and nulling target first makes a second unbind fail fast instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.customTimeItem = null;
    target.allDayLayout = null;
    target.dayLightLayout = null;
    target.nightLayout = null;
    target.customLayout = null;
    target.pushMessageTimeMain = null;
    target.mainBody = null;

    // Detaching each listener breaks the reference from the view to the anonymous listener, which
    // captures the activity.
    customTimeItemView.setOnClickListener(null);
    customTimeItemView = null;
    allDayLayoutView.setOnClickListener(null);
    allDayLayoutView = null;
    dayLightLayoutView.setOnClickListener(null);
    dayLightLayoutView = null;
    nightLayoutView.setOnClickListener(null);
    nightLayoutView = null;
    customLayoutView.setOnClickListener(null);
    customLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
