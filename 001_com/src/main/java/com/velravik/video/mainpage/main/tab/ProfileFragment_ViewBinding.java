/*
 * Binds views from the profile tab layout to fields of ProfileFragment and sends their clicks to
 * its handler methods. The constructor looks up each required view in source by id, stores typed
 * references on the target, and gives clickable views a debounced listener that calls the matching
 * handler. The clicked views are kept here so unbind can detach their listeners. unbind must
 * follow the constructor and may run once; a second call throws.
 */
package com.velravik.video.mainpage.main.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; set to null by unbind, which marks the
   * bindings as cleared.
   */
  private ProfileFragment target;

  /**
   * Each click-view field keeps the view that received a listener, only so unbind can remove it
   * later; for views such as msg_rl this is the only reference, since the fragment has no field
   * for them.
   */
  private View orderRlClickView;

  private View thirdVoiceClickView;

  private View msgRlClickView;

  private View localFileRlClickView;

  private View cloudRlClickView;

  private View shareRlClickView;

  private View setRlClickView;

  private View aboutRlClickView;

  private View feedbackMenuClickView;

  private View headLayoutClickView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // A required lookup throws, with a message naming the field, if the id is missing from source,
    // so the layout and the fragment must stay in step.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.user_alias = Utils.findRequiredViewAsType(source, R.id.user_alias, "field 'user_alias'", TextView.class);
    target.user_acc = Utils.findRequiredViewAsType(source, R.id.user_acc, "field 'user_acc'", TextView.class);
    View view;
    // Fetched as a plain View and then cast, so the same object serves as the fragment field and
    // as the listener host; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.order_rl, "field 'orderRl' and method 'onClickOrder'");
    target.orderRl = Utils.castView(view, R.id.order_rl, "field 'orderRl'", RelativeLayout.class);
    orderRlClickView = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread runs its re-enable step, so a fast double tap reaches
    // onClickOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.third_voice, "field 'thirdVoice' and method 'onClickThrid_voice'");
    target.thirdVoice = Utils.castView(view, R.id.third_voice, "field 'thirdVoice'", RelativeLayout.class);
    thirdVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThrid_voice();
      }
    });
    // The red-dot indicators are bound only as fields; they get no listener and so need no
    // click-view field.
    target.msgRedHot = Utils.findRequiredViewAsType(source, R.id.iv_warn_red_dot, "field 'msgRedHot'", ImageView.class);
    target.settingRedHot = Utils.findRequiredViewAsType(source, R.id.iv_setting_red_dot, "field 'settingRedHot'", ImageView.class);
    // From here on the views are only click targets: the fragment gets no field, just the
    // reference stored here for unbind.
    view = Utils.findRequiredView(source, R.id.msg_rl, "method 'onClickMsg'");
    msgRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_rl, "method 'onClickFile'");
    localFileRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_rl, "method 'onClickCloud'");
    cloudRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rl, "method 'onClickShare'");
    shareRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl, "method 'onClickSet'");
    setRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onClickAbout'");
    aboutRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_menu, "method 'onClickFeedBackMenu'");
    feedbackMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedBackMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_layout, "method 'onClickHead'");
    headLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHead();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call hits the guard above.
    this.target = null;

    // Drops the fragment's references to the bound views.
    target.head = null;
    target.user_alias = null;
    target.user_acc = null;
    target.orderRl = null;
    target.thirdVoice = null;
    target.msgRedHot = null;
    target.settingRedHot = null;

    // Each anonymous listener captures target, so it is detached before the reference is dropped,
    // leaving no path from a view back to the fragment.
    orderRlClickView.setOnClickListener(null);
    orderRlClickView = null;
    thirdVoiceClickView.setOnClickListener(null);
    thirdVoiceClickView = null;
    msgRlClickView.setOnClickListener(null);
    msgRlClickView = null;
    localFileRlClickView.setOnClickListener(null);
    localFileRlClickView = null;
    cloudRlClickView.setOnClickListener(null);
    cloudRlClickView = null;
    shareRlClickView.setOnClickListener(null);
    shareRlClickView = null;
    setRlClickView.setOnClickListener(null);
    setRlClickView = null;
    aboutRlClickView.setOnClickListener(null);
    aboutRlClickView = null;
    feedbackMenuClickView.setOnClickListener(null);
    feedbackMenuClickView = null;
    headLayoutClickView.setOnClickListener(null);
    headLayoutClickView = null;
  }
}
