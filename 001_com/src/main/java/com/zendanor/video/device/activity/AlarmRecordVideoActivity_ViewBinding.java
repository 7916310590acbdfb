/*
 * Binds AlarmRecordVideoActivity's views: it finds btn_back, stores it as ivBackBtn, routes its
 * clicks to onClickBack through a listener that drops rapid repeats, and looks up the title bar. A
 * missing view throws while binding. unbind clears the fields and the click listener and can run
 * only once, since a second call throws IllegalStateException.
 */
package com.zendanor.video.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class AlarmRecordVideoActivity_ViewBinding implements Unbinder {
  private AlarmRecordVideoActivity target;

  private View viewb35;

  public AlarmRecordVideoActivity_ViewBinding(AlarmRecordVideoActivity target) {
    // The one-argument form searches the whole window decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmRecordVideoActivity_ViewBinding(final AlarmRecordVideoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'ivBackBtn' and method 'onClickBack'");
    target.ivBackBtn = Utils.castView(view, R.id.btn_back, "field 'ivBackBtn'", ImageView.class);
    // Kept so unbind can detach the click listener after the target's fields are nulled.
    viewb35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    target.rlPortraitTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_portrait_title_bar, "field 'rlPortraitTitleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlarmRecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.rlPortraitTitleBar = null;

    viewb35.setOnClickListener(null);
    viewb35 = null;
  }
}
