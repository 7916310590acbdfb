/*
 * Binds SecuritySettingActivity's title and house guard item. It attaches debounced listeners that
 * send clicks on the house guard item, back icon, face row and share row to the matching activity
 * methods. Those four views are held so unbind can detach their listeners after clearing the
 * activity fields; unbind throws if called a second time.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
  private SecuritySettingActivity target;

  private View houseGuardView;

  private View backView;

  private View faceView;

  private View shareView;

  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
    // The decor view is the lookup root, so it must already contain the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SecuritySettingActivity_ViewBinding(final SecuritySettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.s2_security_house_guard_item, "field 'mHouseGuard' and method 'onClickHouseGuard'");
    target.mHouseGuard = Utils.castView(view, R.id.s2_security_house_guard_item, "field 'mHouseGuard'", NormalSettingItem.class);
    houseGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickHouseGuard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickBack();
      }
    });
    // The face and share rows are bound only for clicks; the activity hides them in some cases,
    // but they must still be in the layout or this lookup throws.
    view = Utils.findRequiredView(source, R.id.s2_security_setting_face_rl, "method 'onClickFace'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.s2_security_setting_share_rl, "method 'onClickShare'");
    shareView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap does not open the share screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    SecuritySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mHouseGuard = null;

    // Removing each listener releases the anonymous class that holds the activity.
    houseGuardView.setOnClickListener(null);
    houseGuardView = null;
    backView.setOnClickListener(null);
    backView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
