/*
 * Wires IpcHubActivity's annotated fields to views in its layout and routes clicks on three
 * buttons to the activity's handlers. It keeps each clicked view so that unbind can detach that
 * view's listener. The constructor must run after the layout is set, because every lookup is
 * required and fails when an id is absent. unbind reverses all of this exactly once.
 */
package com.velravik.video.player.category.ipc_hub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;
import com.velravik.video.widget.titleswitch.TitleSwitch;

public class IpcHubActivity_ViewBinding implements Unbinder {
  private IpcHubActivity target;

  private View view2131363304;

  private View view2131363455;

  private View view2131363308;

  public IpcHubActivity_ViewBinding(IpcHubActivity target) {
    // Without an explicit root, lookups search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IpcHubActivity_ViewBinding(final IpcHubActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleSwitch = Utils.findRequiredViewAsType(source, R.id.title_switch, "field 'mTitleSwitch'", TitleSwitch.class);
    view = Utils.findRequiredView(source, R.id.image_left_video, "field 'mBackBtn' and method 'onClickBack'");
    target.mBackBtn = Utils.castView(view, R.id.image_left_video, "field 'mBackBtn'", ImageView.class);
    view2131363304 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on back does not
    // call onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_settings, "field 'mSettingsBtn' and method 'onClickSettings'");
    target.mSettingsBtn = Utils.castView(view, R.id.imgbtn_settings, "field 'mSettingsBtn'", ImageView.class);
    view2131363455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSettings();
      }
    });
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.layout_video_divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.image_right_second, "field 'imgshare' and method 'onClickShare'");
    target.imgshare = Utils.castView(view, R.id.image_right_second, "field 'imgshare'", ClickImageView.class);
    view2131363308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickShare();
      }
    });
  }

  @Override  public void unbind() {
    IpcHubActivity target = this.target;
    // A second unbind throws instead of running again, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleSwitch = null;
    target.mBackBtn = null;
    target.mSettingsBtn = null;
    target.mTitleLayout = null;
    target.mDivider = null;
    target.imgshare = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous click
    // handlers.
    view2131363304.setOnClickListener(null);
    view2131363304 = null;
    view2131363455.setOnClickListener(null);
    view2131363455 = null;
    view2131363308.setOnClickListener(null);
    view2131363308 = null;
  }
}
