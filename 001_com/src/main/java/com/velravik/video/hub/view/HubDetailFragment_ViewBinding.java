/*
 * Connects HubDetailFragment's bound fields and click handler to views in a given layout, and
 * undoes that in unbind. The constructor fills mRecyclerView and mAddSubDevBtn, failing if either
 * view is missing or has the wrong type. It routes clicks on the add button through a debouncing
 * listener to onClickAddSubDev.
 */
package com.velravik.video.hub.view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class HubDetailFragment_ViewBinding implements Unbinder {
  private HubDetailFragment target;

  private View addSubDevBtnView;

  public HubDetailFragment_ViewBinding(final HubDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycview_sub_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_sub_dev, "field 'mAddSubDevBtn' and method 'onClickAddSubDev'");
    target.mAddSubDevBtn = Utils.castView(view, R.id.btn_add_sub_dev, "field 'mAddSubDevBtn'", Button.class);
    addSubDevBtnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // does not toggle adding twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddSubDev();
      }
    });
  }

  @Override
  public void unbind() {
    HubDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddSubDevBtn = null;

    addSubDevBtnView.setOnClickListener(null);
    addSubDevBtnView = null;
  }
}
