/*
 * Butter Knife binding that finds each required view under a root, which is the activity window's
 * decor view by default, and assigns it to the activity's fields. unbind clears the target and the
 * stored click views, and a second call throws. The three click views are kept in fields only so
 * unbind can detach their listeners.
 */
package com.garviza.video.plugin.c314;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * Fills the view fields of GaltaNoActivity and wires the retry, open-AI and skip-AI clicks;
 * unbind reverses both.
 */
public class GaltaNoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private GaltaNoActivity target;

  private View retryView;

  private View openAiView;

  private View skipAiView;

  public GaltaNoActivity_ViewBinding(GaltaNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so an id missing from the layout makes Utils throw and stops binding
   * partway through this fixed order.
   */
  public GaltaNoActivity_ViewBinding(final GaltaNoActivity target, View source) {
    this.target = target;

    View view;
    target.videoMainRl = Utils.findRequiredViewAsType(source, R.id.video_main, "field 'videoMainRl'", RelativeLayout.class);
    target.galtaNoLayout = Utils.findRequiredViewAsType(source, R.id.special_video_layout, "field 'galtaNoLayout'", LinearLayout.class);
    target.noNetRl = Utils.findRequiredViewAsType(source, R.id.no_net_tip_rl, "field 'noNetRl'", ConstraintLayout.class);
    // Found once as a plain View so the same view both fills the typed tvRetry field and is kept
    // in retryView for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_no_net_tip, "field 'tvRetry' and method 'onClickRetry'");
    target.tvRetry = Utils.castView(view, R.id.tv_no_net_tip, "field 'tvRetry'", TextView.class);
    retryView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick burst of taps reaches
    // onClickRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
    target.aiTipRl = Utils.findRequiredViewAsType(source, R.id.ai_tip_rl, "field 'aiTipRl'", RelativeLayout.class);
    target.tvDevTitle = Utils.findRequiredViewAsType(source, R.id.tv_dev_title, "field 'tvDevTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnNps = Utils.findRequiredView(source, R.id.btn_nps, "field 'btnNps'");
    target.layoutNpsTips = Utils.findRequiredView(source, R.id.layout_nps_tip, "field 'layoutNpsTips'");
    // The open-AI and skip-AI views get no field on the target; only their click handlers are
    // bound.
    view = Utils.findRequiredView(source, R.id.tv_open_ai, "method 'onClickOpenAi'");
    openAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenAi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_ai, "method 'onClickSkipAi'");
    skipAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipAi();
      }
    });
  }

  @Override
  public void unbind() {
    GaltaNoActivity target = this.target;
    // Copying target to a local first lets a second unbind fail here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoMainRl = null;
    target.galtaNoLayout = null;
    target.noNetRl = null;
    target.tvRetry = null;
    target.aiTipRl = null;
    target.tvDevTitle = null;
    target.ivBack = null;
    target.btnNps = null;
    target.layoutNpsTips = null;

    // Listeners are removed so the stored views stop referring back to the activity through the
    // anonymous listener classes.
    retryView.setOnClickListener(null);
    retryView = null;
    openAiView.setOnClickListener(null);
    openAiView = null;
    skipAiView.setOnClickListener(null);
    skipAiView = null;
  }
}
