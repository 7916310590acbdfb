/*
 * Connects LocalRecordManageActivity's fields to views in its layout and routes clicks on the
 * format button, plan row and back icon to onClickFormatSd, onClickPlan and onClickBack. Compared
 * with the DZ01 binding, it also binds an eMMC hint, a plan layout, a loading-failed layout and
 * the format button as a field. Its no-card layout has a different id, and it expects
 * ConstraintLayout and LinearLayout containers. unbind clears every field and listener, and a
 * second call throws.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.kyleduo.switchbutton.SwitchButton;

public class LocalRecordManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private LocalRecordManageActivity target;

  /**
   * Views with click listeners are kept so unbind can remove the listeners.
   */
  private View formatSdButtonView;

  private View localRlView;

  private View backButtonView;

  public LocalRecordManageActivity_ViewBinding(LocalRecordManageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LocalRecordManageActivity_ViewBinding(LocalRecordManageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    target.mUsedSpaceText = Utils.findRequiredViewAsType(source, R.id.used_space_text, "field 'mUsedSpaceText'", TextView.class);
    target.mTvEmmcHint = Utils.findRequiredViewAsType(source, R.id.tv_emmc_hint, "field 'mTvEmmcHint'", TextView.class);
    target.layoutLocalRecordPlan = Utils.findRequiredViewAsType(source, R.id.layout_local_record_plan, "field 'layoutLocalRecordPlan'", LinearLayout.class);
    // The format button is both a field and a click target, so it is looked up once, cast to
    // Button, and given the listener.
    view = Utils.findRequiredView(source, R.id.format_sd_btn, "field 'mFormatSdButton' and method 'onClickFormatSd'");
    target.mFormatSdButton = Utils.castView(view, R.id.format_sd_btn, "field 'mFormatSdButton'", Button.class);
    formatSdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFormatSd();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // Each castView or typed lookup throws if the view in the layout has a different type from the
    // one named here, such as ConstraintLayout or LinearLayout.
    target.mNoSdCardLayout = Utils.findRequiredViewAsType(source, R.id.no_sd_card_layout, "field 'mNoSdCardLayout'", ConstraintLayout.class);
    target.mLoadingFailedLayout = Utils.findRequiredViewAsType(source, R.id.loading_failed_layout, "field 'mLoadingFailedLayout'", ConstraintLayout.class);
    target.mSdCardStatusLayout = Utils.findRequiredViewAsType(source, R.id.sd_status_ll, "field 'mSdCardStatusLayout'", LinearLayout.class);
    // Same pattern as the format button: localRl is looked up once, cast to RelativeLayout, and
    // given the onClickPlan listener.
    view = Utils.findRequiredView(source, R.id.local_record_rl, "field 'localRl' and method 'onClickPlan'");
    target.localRl = Utils.castView(view, R.id.local_record_rl, "field 'localRl'", RelativeLayout.class);
    localRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlan();
      }
    });
    target.localRecordProgress = Utils.findRequiredViewAsType(source, R.id.progress_local_record, "field 'localRecordProgress'", HMLoadingAnimView.class);
    target.localRecord = Utils.findRequiredViewAsType(source, R.id.toggle_local_record, "field 'localRecord'", SwitchButton.class);
    target.localRecordReload = Utils.findRequiredViewAsType(source, R.id.reload_local_record, "field 'localRecordReload'", TextView.class);
    target.localRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_local_record, "field 'localRecordTv'", TextView.class);
    // The back icon is bound only to a method, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first; a null here means unbind already ran.
    LocalRecordManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mUsedSpaceText = null;
    target.mTvEmmcHint = null;
    target.layoutLocalRecordPlan = null;
    target.mFormatSdButton = null;
    target.progressBar = null;
    target.mNoSdCardLayout = null;
    target.mLoadingFailedLayout = null;
    target.mSdCardStatusLayout = null;
    target.localRl = null;
    target.localRecordProgress = null;
    target.localRecord = null;
    target.localRecordReload = null;
    target.localRecordTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so it is no
    // longer reachable through its views.
    formatSdButtonView.setOnClickListener(null);
    formatSdButtonView = null;
    localRlView.setOnClickListener(null);
    localRlView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
