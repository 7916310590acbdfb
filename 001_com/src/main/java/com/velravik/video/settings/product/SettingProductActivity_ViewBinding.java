/*
 * Connects SettingProductActivity's five text fields and its back button to views found under a
 * root view. The constructor looks up each id, assigns it into the activity's field, and gives the
 * back view a click listener that calls onClickBack. unbind reverses this by clearing the fields
 * and the listener, and it may run only once.
 */
package com.velravik.video.settings.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SettingProductActivity_ViewBinding implements Unbinder {
  private SettingProductActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view2131298603;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public SettingProductActivity_ViewBinding(SettingProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingProductActivity_ViewBinding(final SettingProductActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_owner_tv, "field 'ownerTv'", TextView.class);
    target.deviceIdTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_deviceid, "field 'deviceIdTv'", TextView.class);
    target.producerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer, "field 'producerTv'", TextView.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_product_type, "field 'productTypeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131298603 = view;
    // The debouncing listener filters rapid repeat taps, so the back tap does not call onClickBack
    // several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingProductActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ownerTv = null;
    target.deviceIdTv = null;
    target.producerTv = null;
    target.productTypeTv = null;
    target.titleTv = null;

    view2131298603.setOnClickListener(null);
    view2131298603 = null;
  }
}
