/*
 * Connects the sensor screen's widgets to its fields and the three title bar images to its click
 * handlers, and undoes all of this on unbind. The two-argument constructor finds each required
 * view under the given root and casts it to the field's type. For clickable views it also keeps
 * the view, so unbind can detach its listener later. The one-argument form uses the activity
 * window's decor view as the root. Unbind clears the target, so a second call fails.
 */
package com.velravik.video.sensor.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

/**
 * butterknife生成的绑定
 */
public class SensorActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a repeated unbind is detected.
   */
  private SensorActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View titleBackView;
  private View titleSetView;
  private View titleShareView;

  public SensorActivity_ViewBinding(SensorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SensorActivity_ViewBinding(final SensorActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent from the layout. The message names
    // both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.sensor_title_back, "field 'imgTitleBack' and method 'onClickTitleBack'");
    target.imgTitleBack = Utils.castView(view, R.id.sensor_title_back, "field 'imgTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onClickTitleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBack();
      }
    });

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sensor_title_text, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sensor_title_setting, "field 'imgTitleSet' and method 'onClickSet'");
    target.imgTitleSet = Utils.castView(view, R.id.sensor_title_setting, "field 'imgTitleSet'", ImageView.class);
    titleSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.sensor_title_share, "field 'imgTitleShare' and method 'onClickShare'");
    target.imgTitleShare = Utils.castView(view, R.id.sensor_title_share, "field 'imgTitleShare'", ImageView.class);
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    target.imgSensorState = Utils.findRequiredViewAsType(source, R.id.img_sensor_state, "field 'imgSensorState'", ImageView.class);
    target.lowBattery = Utils.findRequiredViewAsType(source, R.id.lowbattery_layout, "field 'lowBattery'", RelativeLayout.class);
    target.tvLowBattery = Utils.findRequiredViewAsType(source, R.id.tv_lowbattery, "field 'tvLowBattery'", TextView.class);
    target.imgLowBattery = Utils.findRequiredViewAsType(source, R.id.img_lowbattery, "field 'imgLowBattery'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_warning_message, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SensorActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitleBack = null;
    target.tvTitle = null;
    target.imgTitleSet = null;
    target.imgTitleShare = null;
    target.imgSensorState = null;
    target.lowBattery = null;
    target.tvLowBattery = null;
    target.imgLowBattery = null;
    target.frameLayout = null;

    // Listeners are removed before the views are dropped, so the views stop referring to the
    // activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleSetView.setOnClickListener(null);
    titleSetView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
  }
}
