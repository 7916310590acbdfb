/*
 * Binds SearchDevActivity's views and click handlers for ButterKnife. The constructor finds each
 * required view by id in the source view, casts it to the field's type and assigns it. It attaches
 * debounced click listeners that call onClickBack, onClickHelp and onClickQrScan. The three
 * clicked views are kept so that unbind can detach their listeners after clearing the fields.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.ui.DotProgressBar;
import com.velravik.video.view.ClickImageView;
import com.velravik.video.view.ClickTextView;

public class SearchDevActivity_ViewBinding implements Unbinder {
  private SearchDevActivity target;

  /**
   * Kept only so that unbind can remove the listener set on each view.
   */
  private View backImgBtnClickView;
  private View helpClickView;
  private View qrScanClickView;

  public SearchDevActivity_ViewBinding(SearchDevActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDevActivity_ViewBinding(final SearchDevActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field and method, and appears in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ClickImageView.class);
    backImgBtnClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap runs
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mFreshView = Utils.findRequiredViewAsType(source, R.id.imgbtn_action_bar_right, "field 'mFreshView'", ClickImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_bar_right, "field 'tvHelp' and method 'onClickHelp'");
    target.tvHelp = Utils.castView(view, R.id.tv_action_bar_right, "field 'tvHelp'", ClickTextView.class);
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_qr_added, "field 'qrScanRl' and method 'onClickQrScan'");
    target.qrScanRl = Utils.castView(view, R.id.scan_qr_added, "field 'qrScanRl'", RelativeLayout.class);
    qrScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrScan();
      }
    });
    target.linkTipRl = Utils.findRequiredViewAsType(source, R.id.link_tips_rl, "field 'linkTipRl'", RelativeLayout.class);
    // This id comes from a different R class than the others, because the progress bar's layout id
    // is defined there.
    target.dotProgressBar = Utils.findRequiredViewAsType(source, com.velravik.player.R.id.dot_progress, "field 'dotProgressBar'", DotProgressBar.class);
    target.tvlinktip = Utils.findRequiredViewAsType(source, R.id.tv_link_tips, "field 'tvlinktip'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDevActivity target = this.target;
    // Clearing target first makes a second call fail immediately instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImgBtn = null;
    target.mFreshView = null;
    target.tvHelp = null;
    target.mTitle = null;
    target.qrScanRl = null;
    target.linkTipRl = null;
    target.dotProgressBar = null;
    target.tvlinktip = null;
    target.tvCount = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    backImgBtnClickView.setOnClickListener(null);
    backImgBtnClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    qrScanClickView.setOnClickListener(null);
    qrScanClickView = null;
  }
}
