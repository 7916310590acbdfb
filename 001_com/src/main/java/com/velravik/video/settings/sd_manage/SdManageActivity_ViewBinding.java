/*
 * Binds SdManageActivity's annotated fields to views found by id in the given root and wires the
 * add, channel and back clicks to its handler methods. Each click listener is debounced, so rapid
 * repeated taps do not fire the handler several times. unbind nulls every bound field and detaches
 * the three listeners, so the activity's views are no longer referenced.
 */
package com.velravik.video.settings.sd_manage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SdManageActivity_ViewBinding implements Unbinder {
  private SdManageActivity target;

  private View viewAdd;
  private View viewChannel;
  private View viewBack;

  public SdManageActivity_ViewBinding(SdManageActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SdManageActivity_ViewBinding(final SdManageActivity target, View source) {
    this.target = target;

    target.sdPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'sdPlanLv'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.sd_manage_empty_layout, "field 'emptyView'");
    View view = Utils.findRequiredView(source, R.id.velravik_setting_sd_manage_add_iv, "field 'addView' and method 'onClickAdd'");
    target.addView = view;
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.refreshSwl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_refresh_swl, "field 'refreshSwl'", SwipeRefreshLayout.class);
    target.tvSDmanageTitle = Utils.findRequiredViewAsType(source, R.id.velravik_sd_manage_title_text, "field 'tvSDmanageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sdmanage_channel_rl, "field 'channelRl' and method 'onClickChannel'");
    // castView checks that the channel row really is a RelativeLayout before storing it.
    target.channelRl = Utils.castView(view, R.id.velravik_setting_sdmanage_channel_rl, "field 'channelRl'", RelativeLayout.class);
    viewChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannel();
      }
    });
    target.mChannnelSelectedTv = Utils.findRequiredViewAsType(source, R.id.sdmanage_channel_selected_channel_no_tv, "field 'mChannnelSelectedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SdManageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdPlanLv = null;
    target.emptyView = null;
    target.addView = null;
    target.refreshSwl = null;
    target.tvSDmanageTitle = null;
    target.channelRl = null;
    target.mChannnelSelectedTv = null;

    // The clickable views are kept separately so their listeners can be removed even after the
    // fields are nulled.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewChannel.setOnClickListener(null);
    viewChannel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
