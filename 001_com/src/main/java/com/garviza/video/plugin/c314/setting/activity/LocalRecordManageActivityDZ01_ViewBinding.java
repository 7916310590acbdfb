/*
 * Connects the DZ01 activity's fields to views in its layout and wires three clicks (plan row,
 * back icon, format button) to its handlers. unbind undoes this. Each required lookup throws,
 * naming the field or method from its description string, if the id is missing or the view has the
 * wrong type.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.kyleduo.switchbutton.SwitchButton;

public class LocalRecordManageActivityDZ01_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private LocalRecordManageActivityDZ01 target;

  /**
   * Views that carry click listeners are kept so unbind can remove the listeners.
   */
  private View localRlView;

  private View backButtonView;

  private View formatSdButtonView;

  public LocalRecordManageActivityDZ01_ViewBinding(LocalRecordManageActivityDZ01 target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LocalRecordManageActivityDZ01_ViewBinding(LocalRecordManageActivityDZ01 target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    target.localRecordReload = Utils.findRequiredViewAsType(source, R.id.reload_local_record, "field 'localRecordReload'", TextView.class);
    target.localRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_local_record, "field 'localRecordTv'", TextView.class);
    target.mUsedSpaceText = Utils.findRequiredViewAsType(source, R.id.used_space_text, "field 'mUsedSpaceText'", TextView.class);
    target.localRecord = Utils.findRequiredViewAsType(source, R.id.toggle_local_record, "field 'localRecord'", SwitchButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.localRecordProgress = Utils.findRequiredViewAsType(source, R.id.progress_local_record, "field 'localRecordProgress'", HMLoadingAnimView.class);
    // One view serves as both the localRl field and the onClickPlan target, so it is looked up
    // once, cast, and given the listener.
    view = Utils.findRequiredView(source, R.id.local_record_rl, "field 'localRl' and method 'onClickPlan'");
    target.localRl = Utils.castView(view, R.id.local_record_rl, "field 'localRl'", RelativeLayout.class);
    localRlView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlan();
      }
    });
    target.mNoSdCardLayout = Utils.findRequiredViewAsType(source, R.id.no_sd_card_rl, "field 'mNoSdCardLayout'", RelativeLayout.class);
    target.mSdCardStatusLayout = Utils.findRequiredViewAsType(source, R.id.sd_status_ll, "field 'mSdCardStatusLayout'", RelativeLayout.class);
    // The back icon is bound only to a method, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.format_sd_btn, "method 'onClickFormatSd'");
    formatSdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFormatSd();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the views are released.
    LocalRecordManageActivityDZ01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.localRecordReload = null;
    target.localRecordTv = null;
    target.mUsedSpaceText = null;
    target.localRecord = null;
    target.progress = null;
    target.localRecordProgress = null;
    target.localRl = null;
    target.mNoSdCardLayout = null;
    target.mSdCardStatusLayout = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, and nulling the
    // fields releases the views.
    localRlView.setOnClickListener(null);
    localRlView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    formatSdButtonView.setOnClickListener(null);
    formatSdButtonView = null;
  }
}
