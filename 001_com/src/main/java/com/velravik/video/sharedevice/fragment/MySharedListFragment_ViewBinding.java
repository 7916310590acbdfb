/*
 * Connects MySharedListFragment to its layout. The constructor finds the required recycler view
 * and the hint panel by id and assigns them to the fragment's fields. It attaches no click
 * listeners, so unbind only clears those two fields.
 */
package com.velravik.video.sharedevice.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class MySharedListFragment_ViewBinding implements Unbinder {
  private MySharedListFragment target;

  public MySharedListFragment_ViewBinding(MySharedListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_share_device, "field 'recyclerview'", RecyclerView.class);
    target.rlShareHint = Utils.findRequiredViewAsType(source, R.id.rl_share_hint, "field 'rlShareHint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MySharedListFragment target = this.target;
    // Unbinding is allowed once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rlShareHint = null;
  }
}
