/*
 * Binds a smart lock screen's views to the activity's fields and routes clicks on four views to
 * its handler methods, in the Butterknife manner. The constructor finds each view, stores it on
 * the activity and wraps the handlers in debouncing listeners. Four fields keep the clicked views
 * so unbind can detach their listeners. unbind may run only once per instance.
 */
package com.velravik.video.smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SmartLockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SmartLockActivity target;

  /**
   * Kept only so unbind can clear its click listener; the other three view fields serve the same
   * purpose.
   */
  private View view7f0a0af3;

  private View view7f0a0188;

  private View view7f0a0af2;

  private View view7f0a0187;

  public SmartLockActivity_ViewBinding(SmartLockActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SmartLockActivity_ViewBinding(final SmartLockActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text only
    // feeds that error message.
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock_state, "field 'imgLock'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sensor_title_text, "field 'tvTitle'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.sensor_title_share, "field 'imgShare'", ImageView.class);
    target.imgHandle = Utils.findRequiredViewAsType(source, R.id.img_handle, "field 'imgHandle'", ImageView.class);
    target.tvLockState = Utils.findRequiredViewAsType(source, R.id.tv_lockstate, "field 'tvLockState'", TextView.class);
    target.handelRl = Utils.findRequiredViewAsType(source, R.id.handle_rl, "field 'handelRl'", RelativeLayout.class);
    target.btnHandle = Utils.findRequiredViewAsType(source, R.id.btn_handle, "field 'btnHandle'", ImageView.class);
    target.guideRl = Utils.findRequiredViewAsType(source, R.id.rl_lock_guide, "field 'guideRl'", RelativeLayout.class);
    // Found untyped first because the same view both fills a field and gets a click handler.
    view = Utils.findRequiredView(source, R.id.sensor_title_setting, "field 'imgSet' and method 'onClickSet'");
    target.imgSet = Utils.castView(view, R.id.sensor_title_setting, "field 'imgSet'", ImageView.class);
    view7f0a0af3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lock_share_user, "field 'btnUser' and method 'onClickUser'");
    target.btnUser = Utils.castView(view, R.id.btn_lock_share_user, "field 'btnUser'", ImageView.class);
    view7f0a0188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUser();
      }
    });
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.sensor_title_back, "method 'onClickTitleBack'");
    view7f0a0af2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lock_msg, "method 'onClickMsg'");
    view7f0a0187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg();
      }
    });
  }

  @Override
  public void unbind() {
    SmartLockActivity target = this.target;
    // Clearing the target before the fields makes a second call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLock = null;
    target.tvTitle = null;
    target.imgShare = null;
    target.imgHandle = null;
    target.tvLockState = null;
    target.handelRl = null;
    target.btnHandle = null;
    target.guideRl = null;
    target.imgSet = null;
    target.btnUser = null;

    // Detaching the listeners drops their references back to the activity.
    view7f0a0af3.setOnClickListener(null);
    view7f0a0af3 = null;
    view7f0a0188.setOnClickListener(null);
    view7f0a0188 = null;
    view7f0a0af2.setOnClickListener(null);
    view7f0a0af2 = null;
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
  }
}
