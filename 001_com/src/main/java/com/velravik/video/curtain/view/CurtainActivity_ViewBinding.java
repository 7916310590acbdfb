/*
 * Connects CurtainActivity's annotated fields and click handlers to views in its layout. The
 * constructor finds each required view by id, casts it into the matching field, and installs click
 * listeners that forward to onBack, onClickSetting, onClickShare and onPlan. Views that carry
 * listeners are kept so that unbind can detach them. unbind then nulls every bound field and
 * rejects a second call.
 */
package com.velravik.video.curtain.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;

public class CurtainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private CurtainActivity target;

  /**
   * Views with click listeners are kept here so unbind can detach them.
   */
  private View titleBackView;

  private View titleSettingView;

  private View titleShareView;

  private View planView;

  public CurtainActivity_ViewBinding(CurtainActivity target) {
    // Uses the window's decor view as the root of the search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CurtainActivity_ViewBinding(final CurtainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mSmartCurtain = Utils.findRequiredViewAsType(source, R.id.curtain, "field 'mSmartCurtain'", SmartCurtain.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mStatusClosed = Utils.findRequiredViewAsType(source, R.id.status_closed, "field 'mStatusClosed'", TextView.class);
    target.mStatusOpened = Utils.findRequiredViewAsType(source, R.id.status_opened, "field 'mStatusOpened'", TextView.class);
    // Looked up once as a plain View because it feeds both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.curtain_title_back, "field 'mImgTitlebarLeft' and method 'onBack'");
    target.mImgTitlebarLeft = Utils.castView(view, R.id.curtain_title_back, "field 'mImgTitlebarLeft'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.mTvTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.curtain_title_text, "field 'mTvTitlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.curtain_title_setting, "field 'mImgTitlebarRight' and method 'onClickSetting'");
    target.mImgTitlebarRight = Utils.castView(view, R.id.curtain_title_setting, "field 'mImgTitlebarRight'", ImageView.class);
    titleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curtain_title_share, "field 'mImgTitlebarShare' and method 'onClickShare'");
    target.mImgTitlebarShare = Utils.castView(view, R.id.curtain_title_share, "field 'mImgTitlebarShare'", ImageView.class);
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.mProgressHint = Utils.findRequiredViewAsType(source, R.id.progress_hint, "field 'mProgressHint'", TextView.class);
    // The plan view has no field; it is only wired to onPlan.
    view = Utils.findRequiredView(source, R.id.plan, "method 'onPlan'");
    planView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlan(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurtainActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches any later call.
    this.target = null;

    target.mSmartCurtain = null;
    target.mSeekBar = null;
    target.mStatusClosed = null;
    target.mStatusOpened = null;
    target.mImgTitlebarLeft = null;
    target.mTvTitlebarTitle = null;
    target.mImgTitlebarRight = null;
    target.mImgTitlebarShare = null;
    target.mProgressHint = null;

    // Removing the listeners drops the references to the activity held by the anonymous listener
    // classes.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleSettingView.setOnClickListener(null);
    titleSettingView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
    planView.setOnClickListener(null);
    planView = null;
  }
}
