/*
 * Wires SettingFirmwareActivity to its layout: the constructor looks up three text views and the
 * back button under a root view, stores the text views on the activity and routes back clicks to
 * onClickBack; unbind releases them all.
 */
package com.belvilix.settings.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class SettingFirmwareActivity_ViewBinding implements Unbinder {
  private SettingFirmwareActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View backView;

  public SettingFirmwareActivity_ViewBinding(SettingFirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingFirmwareActivity_ViewBinding(final SettingFirmwareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version_tip, "field 'firmwareVersion'", TextView.class);
    target.sdkVersion = Utils.findRequiredViewAsType(source, R.id.doorbell_sdk_version, "field 'sdkVersion'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    // The debouncing listener ignores clicks repeated before the main thread re-enables it, so a
    // rapid double tap calls onClickBack only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFirmwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firmwareVersion = null;
    target.sdkVersion = null;
    target.titleTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
