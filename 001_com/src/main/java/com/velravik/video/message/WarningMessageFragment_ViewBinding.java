/*
 * Binds the warning message fragment's list, swipe-refresh layout and empty-state text view from
 * the fragment's root view. Each field is looked up by id and checked against its type. unbind
 * clears all three fields and throws if it is called a second time.
 */
package com.velravik.video.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class WarningMessageFragment_ViewBinding implements Unbinder {
  private WarningMessageFragment target;

  public WarningMessageFragment_ViewBinding(WarningMessageFragment target, View source) {
    this.target = target;

    // source is the view passed in for binding, so these ids must exist in that view's layout or
    // binding throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningMessageFragment target = this.target;
    // Nulling target before clearing the fields means any repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
  }
}
