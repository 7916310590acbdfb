/*
 * Links AqiHistoryActivity's fields to their views by id and sends taps on its two icons to its
 * onClick, following ButterKnife's Unbinder contract. The constructor finds every view under one
 * root view and fails if any is missing or of the wrong type. It also keeps the two clickable
 * views so that unbind can detach their listeners. unbind clears every field and both listeners,
 * and it may run only once.
 */
package com.velravik.video.aqi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class AqiHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound; unbind sets it to null and relies on that to reject a second call.
   */
  private AqiHistoryActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewIvLeftView;

  private View viewIvSetView;

  public AqiHistoryActivity_ViewBinding(AqiHistoryActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AqiHistoryActivity_ViewBinding(final AqiHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class, and the quoted text
    // names the field in that error.
    target.pm25TrendCurve = Utils.findRequiredViewAsType(source, R.id.trend_curve_pm25, "field 'pm25TrendCurve'", HistoryDataView.class);
    target.pm25ScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view_pm25, "field 'pm25ScrollView'", TrendCurveScrollView.class);
    target.pm25Time = Utils.findRequiredViewAsType(source, R.id.tv_pm25_time, "field 'pm25Time'", TextView.class);
    target.pm25Value = Utils.findRequiredViewAsType(source, R.id.tv_pm25_value, "field 'pm25Value'", TextView.class);
    target.hchoValue = Utils.findRequiredViewAsType(source, R.id.tv_hcho_value, "field 'hchoValue'", TextView.class);
    target.hchoTime = Utils.findRequiredViewAsType(source, R.id.tv_hcho_time, "field 'hchoTime'", TextView.class);
    target.hchoTrendCurve = Utils.findRequiredViewAsType(source, R.id.trend_curve_hcho, "field 'hchoTrendCurve'", HistoryDataView.class);
    target.hchoScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view_hcho, "field 'hchoScrollView'", TrendCurveScrollView.class);
    target.tempValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tempValue'", TextView.class);
    target.tempTime = Utils.findRequiredViewAsType(source, R.id.tv_temp_time, "field 'tempTime'", TextView.class);
    target.tempTrendCurve = Utils.findRequiredViewAsType(source, R.id.trend_curve_temp, "field 'tempTrendCurve'", HistoryDataView.class);
    target.tempScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view_temp, "field 'tempScrollView'", TrendCurveScrollView.class);
    target.humidValue = Utils.findRequiredViewAsType(source, R.id.tv_humid_value, "field 'humidValue'", TextView.class);
    target.humidTime = Utils.findRequiredViewAsType(source, R.id.tv_humid_time, "field 'humidTime'", TextView.class);
    target.humidTrendCurve = Utils.findRequiredViewAsType(source, R.id.trend_curve_humid, "field 'humidTrendCurve'", HistoryDataView.class);
    target.humidScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view_humid, "field 'humidScrollView'", TrendCurveScrollView.class);
    // The lookup and the cast are separate steps here because the same view also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeftView = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one has been
    // handled, then passes the tapped view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClick'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    viewIvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityAqiHistory = Utils.findRequiredViewAsType(source, R.id.activity_aqi_history, "field 'activityAqiHistory'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AqiHistoryActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity no longer holds its views after unbind.
    target.pm25TrendCurve = null;
    target.pm25ScrollView = null;
    target.pm25Time = null;
    target.pm25Value = null;
    target.hchoValue = null;
    target.hchoTime = null;
    target.hchoTrendCurve = null;
    target.hchoScrollView = null;
    target.tempValue = null;
    target.tempTime = null;
    target.tempTrendCurve = null;
    target.tempScrollView = null;
    target.humidValue = null;
    target.humidTime = null;
    target.humidTrendCurve = null;
    target.humidScrollView = null;
    target.ivLeft = null;
    target.ivSet = null;
    target.activityAqiHistory = null;
    target.tvDate = null;

    // The anonymous listeners capture the activity, so removing them drops the views' hold on it.
    viewIvLeftView.setOnClickListener(null);
    viewIvLeftView = null;
    viewIvSetView.setOnClickListener(null);
    viewIvSetView = null;
  }
}
