/*
 * Connects FirmwareVersionActivity to its layout: the constructor finds the title view under the
 * given root and stores it on the activity, and unbind clears that field a single time.
 */
package com.belvilix.settings.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class FirmwareVersionActivity_ViewBinding implements Unbinder {
  private FirmwareVersionActivity target;

  public FirmwareVersionActivity_ViewBinding(FirmwareVersionActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareVersionActivity_ViewBinding(FirmwareVersionActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareVersionActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
