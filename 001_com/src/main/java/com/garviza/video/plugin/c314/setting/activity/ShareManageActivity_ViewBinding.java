/*
 * Binds ShareManageActivity's title, two switchable permission items and main container under the
 * given root. A debounced listener sends back-icon clicks to onClickBack. unbind may be called
 * once; it clears those four fields and the back listener.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class ShareManageActivity_ViewBinding implements Unbinder {
  private ShareManageActivity target;

  /**
   * The only view with a listener; the permission items are bound as fields only, with no click
   * listener from this binder.
   */
  private View backView;

  public ShareManageActivity_ViewBinding(ShareManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareManageActivity_ViewBinding(final ShareManageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    // findRequiredViewAsType throws if either permission id is missing or its view is not a
    // SwitchableSettingItem.
    target.advancePermissionItem = Utils.findRequiredViewAsType(source, R.id.s2_share_advance_permission_item, "field 'advancePermissionItem'", SwitchableSettingItem.class);
    target.localPermissionItem = Utils.findRequiredViewAsType(source, R.id.s2_share_local_permission_item, "field 'localPermissionItem'", SwitchableSettingItem.class);
    target.shareManageMain = Utils.findRequiredViewAsType(source, R.id.share_manage_main, "field 'shareManageMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareManageActivity target = this.target;
    // Fails fast on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.advancePermissionItem = null;
    target.localPermissionItem = null;
    target.shareManageMain = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
