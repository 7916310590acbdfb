/*
 * Connects MyReceivedFragment to its layout. The constructor finds three required views by id,
 * assigns them to the fragment's fields, and attaches a debounced click listener to the delete
 * view that calls Delete. unbind reverses these steps once.
 */
package com.velravik.video.sharedevice.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class MyReceivedFragment_ViewBinding implements Unbinder {
  private MyReceivedFragment target;

  /**
   * Holds the delete view so that unbind can detach its click listener.
   */
  private View view7f0a03c3;

  public MyReceivedFragment_ViewBinding(final MyReceivedFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_received_device, "field 'mRecyclerView'", RecyclerView.class);
    target.rlShareList = Utils.findRequiredViewAsType(source, R.id.rl_share_list, "field 'rlShareList'", RelativeLayout.class);
    target.rlShareHint = Utils.findRequiredViewAsType(source, R.id.rl_share_hint, "field 'rlShareHint'", RelativeLayout.class);
    // The delete id comes from com.garviza.veiws.R, not the app's R.
    view = Utils.findRequiredView(source, com.garviza.veiws.R.id.delete, "method 'Delete'");
    view7f0a03c3 = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being posted, so Delete does not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Delete();
      }
    });
  }

  @Override
  public void unbind() {
    MyReceivedFragment target = this.target;
    // A second unbind call throws, because the target field is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rlShareList = null;
    target.rlShareHint = null;

    // Clearing the listener stops the view from holding a reference back to the fragment through
    // the anonymous class.
    view7f0a03c3.setOnClickListener(null);
    view7f0a03c3 = null;
  }
}
