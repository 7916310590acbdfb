/*
 * Binds the net level screen's views into the activity's fields, sends taps on the title back
 * button to onClickBack, and reverses both in unbind. The one-argument constructor searches from
 * the window's decor view, and the two-argument one does the lookups, each failing if the id is
 * missing or the type differs. unbind may run only once.
 */
package com.belvilix.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class NetLevelActivity_ViewBinding implements Unbinder {
  private NetLevelActivity target;

  /**
   * The back button has no field on the activity, so this reference is the only way unbind can
   * clear its listener.
   */
  private View view7f0902e0;

  public NetLevelActivity_ViewBinding(NetLevelActivity target) {
    // Searches the whole window, so the content view must already be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public NetLevelActivity_ViewBinding(final NetLevelActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'tvTitle'", TextView.class);
    target.tvNetlevel = Utils.findRequiredViewAsType(source, R.id.tv_netlevel, "field 'tvNetlevel'", TextView.class);
    target.ivNetlevel = Utils.findRequiredViewAsType(source, R.id.iv_netlevel, "field 'ivNetlevel'", ImageView.class);
    target.tvNetSignalTip = Utils.findRequiredViewAsType(source, R.id.tv_net_signal_tip, "field 'tvNetSignalTip'", TextView.class);
    target.ivMoveDevCloserTip = Utils.findRequiredViewAsType(source, R.id.iv_move_dev_closer_tip, "field 'ivMoveDevCloserTip'", ImageView.class);
    target.tvConnectedNetName = Utils.findRequiredViewAsType(source, R.id.tv_connected_net_name, "field 'tvConnectedNetName'", TextView.class);
    target.noNetHint = Utils.findRequiredViewAsType(source, R.id.no_net_hint, "field 'noNetHint'", LinearLayout.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NetLevelActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNetlevel = null;
    target.ivNetlevel = null;
    target.tvNetSignalTip = null;
    target.ivMoveDevCloserTip = null;
    target.tvConnectedNetName = null;
    target.noNetHint = null;

    // Detaching the listener stops the back view from keeping a reference to the activity.
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
  }
}
