/*
 * Wires the views of a message notification fragment's layout into fields on the fragment, sends
 * taps on the filter tag text to chooseFiltrateTag, and reverses both in unbind. The constructor
 * looks up each view by id under the source view and fails if one is missing or has the wrong
 * type. unbind clears every field and the click listener, and it may run only once per binding.
 */
package com.belvilix.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageNotifyFragment_ViewBinding implements Unbinder {
  private MessageNotifyFragment target;

  /**
   * Kept only so unbind can remove the click listener from the filter tag view, which is also the
   * view stored in mFiltrateTag.
   */
  private View view7f0900ea;

  public MessageNotifyFragment_ViewBinding(final MessageNotifyFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.tv_stopcloud = Utils.findRequiredViewAsType(source, R.id.tv_stopcloud, "field 'tv_stopcloud'", TextView.class);
    target.mSelectDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_date, "field 'mSelectDateRecyclerView'", RecyclerView.class);
    target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
    target.filtrateTagLL = Utils.findRequiredViewAsType(source, R.id.filtrate_tag_ll, "field 'filtrateTagLL'", RelativeLayout.class);
    target.viewTransparent = Utils.findRequiredView(source, R.id.view_transparent_message, "field 'viewTransparent'");
    // The view is looked up once, cast for the field, and reused for the listener. The description
    // names both the field and the method, so an error about a missing view points to both uses.
    view = Utils.findRequiredView(source, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag' and method 'chooseFiltrateTag'");
    target.mFiltrateTag = Utils.castView(view, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag'", TextView.class);
    view7f0900ea = view;
    // A debouncing listener, so several quick taps lead to a single chooseFiltrateTag call instead
    // of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFiltrateTag();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
    target.mErrorView = null;
    target.tv_stopcloud = null;
    target.mSelectDateRecyclerView = null;
    target.deleteFl = null;
    target.filtrateTagLL = null;
    target.viewTransparent = null;
    target.mFiltrateTag = null;

    // Removing the listener drops the reference from the view, through the anonymous class, to the
    // fragment.
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
  }
}
