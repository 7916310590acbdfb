/*
 * Binds AddDeviceActivity's annotated views and click handlers. The constructor finds each
 * required view under the source root and stores it in the activity's field. For the back image
 * and the add button it also attaches a debouncing listener that calls onClickBack or
 * onClickAddDevice. unbind clears every bound field and detaches both listeners, and it throws if
 * the bindings were already cleared.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.garviza.video.plugin.c314.message.contentpickview.ContentPickView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Each of these two fields keeps a clicked view so unbind can remove its listener.
   */
  private View view2131363446;

  private View view2131362138;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ImageView.class);
    view2131363446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The alias field, title and pick view are only looked up and typed here. They get no listener
    // from this class, so the TextWatcher and pick listener come from the activity itself.
    target.mDevAliasEditText = Utils.findRequiredViewAsType(source, R.id.ev_dev_alias, "field 'mDevAliasEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'mAddDeviceBtn' and method 'onClickAddDevice'");
    target.mAddDeviceBtn = Utils.castView(view, R.id.btn_add_device, "field 'mAddDeviceBtn'", Button.class);
    view2131362138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    target.mPickNameView = Utils.findRequiredViewAsType(source, R.id.cp_default_name, "field 'mPickNameView'", ContentPickView.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind stops here, before it would touch the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImgBtn = null;
    target.mDevAliasEditText = null;
    target.mAddDeviceBtn = null;
    target.mTitle = null;
    target.mPickNameView = null;

    view2131363446.setOnClickListener(null);
    view2131363446 = null;
    view2131362138.setOnClickListener(null);
    view2131362138 = null;
  }
}
