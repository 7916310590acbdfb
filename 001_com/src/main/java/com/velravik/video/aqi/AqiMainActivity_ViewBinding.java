/*
 * Connects an AqiMainActivity to its layout. From a root view (by default the window's decor view)
 * it looks up eleven views by id and stores them in the activity's fields. It attaches debounced
 * click listeners to five of them, which call the activity's handlers. Those five views are also
 * kept here so that unbind can later detach their listeners. Every lookup is required, so the
 * layout must already be in place. unbind undoes the work and may run only once per binding.
 */
package com.velravik.video.aqi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class AqiMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private AqiMainActivity target;

  private View viewIvLeft;

  private View viewIvSet;

  private View viewIvShare;

  private View viewRlAirQuality;

  private View viewRlComfort;

  public AqiMainActivity_ViewBinding(AqiMainActivity target) {
    // Using the decor view as root means the ids are searched across the whole window, which
    // includes the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AqiMainActivity_ViewBinding(final AqiMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is absent; the quoted text
    // names the field and handler for that error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickBack'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable step has run on
    // the main thread, so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onClickSet'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    target.aqiIndexView = Utils.findRequiredViewAsType(source, R.id.aqi_card_view, "field 'aqiIndexView'", AqiView.class);
    target.tvPm25Value = Utils.findRequiredViewAsType(source, R.id.tv_pm25_value, "field 'tvPm25Value'", TextView.class);
    target.tvHchoValue = Utils.findRequiredViewAsType(source, R.id.tv_hcho_value, "field 'tvHchoValue'", TextView.class);
    target.aqiHumidityView = Utils.findRequiredViewAsType(source, R.id.aqi_humidity_view, "field 'aqiHumidityView'", AqiView.class);
    target.tvTempValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tvTempValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_air_quality, "field 'rlAirQuality' and method 'onClick'");
    target.rlAirQuality = Utils.castView(view, R.id.rl_air_quality, "field 'rlAirQuality'", RelativeLayout.class);
    viewRlAirQuality = view;
    // Both layouts route to the same onClick and pass the clicked view, so the activity can tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comfort, "field 'rlComfort' and method 'onClick'");
    target.rlComfort = Utils.castView(view, R.id.rl_comfort, "field 'rlComfort'", RelativeLayout.class);
    viewRlComfort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AqiMainActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the views; the listeners are removed below
    // through the views saved in this binding, because the activity fields are already null by
    // then.
    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivSet = null;
    target.ivShare = null;
    target.aqiIndexView = null;
    target.tvPm25Value = null;
    target.tvHchoValue = null;
    target.aqiHumidityView = null;
    target.tvTempValue = null;
    target.rlAirQuality = null;
    target.rlComfort = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewRlAirQuality.setOnClickListener(null);
    viewRlAirQuality = null;
    viewRlComfort.setOnClickListener(null);
    viewRlComfort = null;
  }
}
