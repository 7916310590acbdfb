/*
 * Wires a DoorBellTinkleActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id, casts it, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handler methods. The views that received listeners are
 * kept here so unbind can detach them. unbind then clears every field and listener, and a second
 * call fails because the target has already been dropped.
 */
package com.belvilix.settings.tinkle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class DoorBellTinkleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private DoorBellTinkleActivity target;

  /**
   * Each click-view field keeps a view that got a listener so unbind can remove it; the back
   * button has no activity field and is reachable only through titleBackClickView.
   */
  private View outTvReloadClickView;

  private View insideTvClickView;

  private View insideTvReloadClickView;

  private View togglePowerTvReloadClickView;

  private View tinkleVolumeTvReloadClickView;

  private View titleBackClickView;

  public DoorBellTinkleActivity_ViewBinding(DoorBellTinkleActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public DoorBellTinkleActivity_ViewBinding(final DoorBellTinkleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field and handler in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    target.outTv = Utils.findRequiredViewAsType(source, R.id.doorbell_tinkle_out_text, "field 'outTv'", TextView.class);
    // Views that need a click handler are first fetched untyped, so the same instance can be cast
    // into the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.doorbell_tinkle_out_reload, "field 'outTvReload' and method 'onClickFirWare'");
    target.outTvReload = Utils.castView(view, R.id.doorbell_tinkle_out_reload, "field 'outTvReload'", TextView.class);
    outTvReloadClickView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirWare();
      }
    });
    target.outTvPro = Utils.findRequiredViewAsType(source, R.id.progress_doorbell_tinkle_out, "field 'outTvPro'", ProgressBar.class);
    // This text view also acts as a click target that triggers onTinkleCheck.
    view = Utils.findRequiredView(source, R.id.doorbell_tinkle_inside_text, "field 'insideTv' and method 'onTinkleCheck'");
    target.insideTv = Utils.castView(view, R.id.doorbell_tinkle_inside_text, "field 'insideTv'", TextView.class);
    insideTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTinkleCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_tinkle_inside_reload, "field 'insideTvReload' and method 'onProduceReload'");
    target.insideTvReload = Utils.castView(view, R.id.doorbell_tinkle_inside_reload, "field 'insideTvReload'", TextView.class);
    insideTvReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProduceReload();
      }
    });
    target.insideTvPro = Utils.findRequiredViewAsType(source, R.id.progress_doorbell_tinkle_inside, "field 'insideTvPro'", ProgressBar.class);
    target.volSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'volSeekBarLayout'", LinearLayout.class);
    target.volSeekBar = Utils.findRequiredViewAsType(source, R.id.clips_seekBar, "field 'volSeekBar'", AppCompatSeekBar.class);
    target.togglePowerS = Utils.findRequiredViewAsType(source, R.id.toggle_power_saving_mode, "field 'togglePowerS'", Switch.class);
    view = Utils.findRequiredView(source, R.id.toggle_power_reload, "field 'togglePowerTvReload' and method 'onProduceTypeReload'");
    target.togglePowerTvReload = Utils.castView(view, R.id.toggle_power_reload, "field 'togglePowerTvReload'", TextView.class);
    togglePowerTvReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProduceTypeReload();
      }
    });
    target.togglePowerTvPro = Utils.findRequiredViewAsType(source, R.id.progress_toggle_power_saving_mode, "field 'togglePowerTvPro'", ProgressBar.class);
    target.tinkleVolumeTv = Utils.findRequiredViewAsType(source, R.id.doorbell_tinkle_volume_tv, "field 'tinkleVolumeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doorbell_tinkle_volume_reload, "field 'tinkleVolumeTvReload' and method 'onFirmwareReload'");
    target.tinkleVolumeTvReload = Utils.castView(view, R.id.doorbell_tinkle_volume_reload, "field 'tinkleVolumeTvReload'", TextView.class);
    tinkleVolumeTvReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirmwareReload();
      }
    });
    target.tinkleVolumeTvPro = Utils.findRequiredViewAsType(source, R.id.progress_doorbell_tinkle_volume, "field 'tinkleVolumeTvPro'", ProgressBar.class);
    target.rlTinkleVolumeBtnLayout = Utils.findRequiredViewAsType(source, R.id.doorbell_tinkle_volume_button_layout, "field 'rlTinkleVolumeBtnLayout'", RelativeLayout.class);
    // The back view is looked up only for its listener; no activity field is filled.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onBack'");
    titleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    DoorBellTinkleActivity target = this.target;
    // Throws on a second unbind; target is cleared before anything else, so a repeat call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds these views after
    // unbinding.
    target.titleTv = null;
    target.outTv = null;
    target.outTvReload = null;
    target.outTvPro = null;
    target.insideTv = null;
    target.insideTvReload = null;
    target.insideTvPro = null;
    target.volSeekBarLayout = null;
    target.volSeekBar = null;
    target.togglePowerS = null;
    target.togglePowerTvReload = null;
    target.togglePowerTvPro = null;
    target.tinkleVolumeTv = null;
    target.tinkleVolumeTvReload = null;
    target.tinkleVolumeTvPro = null;
    target.rlTinkleVolumeBtnLayout = null;

    // Removes each listener before dropping the reference, so a later click on a still-attached
    // view cannot reach the unbound activity.
    outTvReloadClickView.setOnClickListener(null);
    outTvReloadClickView = null;
    insideTvClickView.setOnClickListener(null);
    insideTvClickView = null;
    insideTvReloadClickView.setOnClickListener(null);
    insideTvReloadClickView = null;
    togglePowerTvReloadClickView.setOnClickListener(null);
    togglePowerTvReloadClickView = null;
    tinkleVolumeTvReloadClickView.setOnClickListener(null);
    tinkleVolumeTvReloadClickView = null;
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
  }
}
