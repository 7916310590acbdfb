/*
 * Connects views found under a layout root to fields of a MessageNotifyFragment, routes clicks on
 * six of those views to fragment methods, and later undoes both. The constructor looks up each
 * view by id and casts it to the widget type the field expects. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeated clicks before they reach the fragment. The
 * views that carry listeners are kept in their own fields so that unbind can detach them. unbind
 * works once after construction, and a second call throws.
 */
package com.velravik.video.newcloudsd.msg.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class MessageNotifyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null state is how a repeated unbind is detected.
   */
  private MessageNotifyFragment target;

  /**
   * These six fields exist only so unbind can clear listeners; the retry view has no matching
   * fragment field, so it could not be reached through target.
   */
  private View filtrateTypeClickable;
  private View deleteClickable;
  private View weekDayClickable;
  private View editClickable;
  private View selectAllClickable;
  private View retryClickable;

  public MessageNotifyFragment_ViewBinding(final MessageNotifyFragment target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a typed field and a click listener.
    View view;
    // A missing id or wrong widget type raises an exception, and the quoted text names the field
    // in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_notify_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mFiltrateTag = Utils.findRequiredViewAsType(source, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag'", TextView.class);
    target.mFiltrateDate = Utils.findRequiredViewAsType(source, R.id.txt_message_filtrate_date, "field 'mFiltrateDate'", TextView.class);
    // The lookup and the cast are separate steps so the untyped view can also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_filter_type, "field 'mFilterType' and method 'chooseFiltrateTag'");
    target.mFilterType = Utils.castView(view, R.id.iv_filter_type, "field 'mFilterType'", TextView.class);
    filtrateTypeClickable = view;
    // The anonymous listener captures target, so this view keeps a reference to the fragment until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFiltrateTag();
      }
    });
    target.mFilterRl = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'mFilterRl'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent'");
    target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
    // This id comes from a different R class than the other lookups, so the inflated layout must
    // contain a view with that library id.
    view = Utils.findRequiredView(source, com.garviza.veiws.R.id.delete, "field 'btnDelMsg' and method 'deleteMulMsg'");
    target.btnDelMsg = Utils.castView(view, com.garviza.veiws.R.id.delete, "field 'btnDelMsg'", Button.class);
    deleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMulMsg();
      }
    });
    target.filtrateTagLL = Utils.findRequiredViewAsType(source, R.id.filtrate_tag_ll, "field 'filtrateTagLL'", RelativeLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.sd_retry_rl, "field 'retry'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.week_day, "field 'weekDay' and method 'chooseFiltrateDate'");
    target.weekDay = Utils.castView(view, R.id.week_day, "field 'weekDay'", TextView.class);
    weekDayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFiltrateDate();
      }
    });
    target.today = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'today'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_msg_edit, "field 'tvEditMsg' and method 'onClickEditMsg'");
    target.tvEditMsg = Utils.castView(view, R.id.txt_msg_edit, "field 'tvEditMsg'", TextView.class);
    editClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'imgSelectAll' and method 'onClickSelectAll'");
    target.imgSelectAll = Utils.castView(view, R.id.select_all, "field 'imgSelectAll'", Button.class);
    selectAllClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    // The view is bound for its click only, and no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.sd_retry, "method 'setRetry'");
    retryClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because this.target is set to null before the fragment fields are
    // cleared.
    MessageNotifyFragment target = this.target;
    // A second call fails here instead of running into null clickable fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null so the fragment no longer refers to these views.
    target.mRecyclerView = null;
    target.mFiltrateTag = null;
    target.mFiltrateDate = null;
    target.mFilterType = null;
    target.mFilterRl = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout = null;
    target.viewTransparent = null;
    target.deleteFl = null;
    target.btnDelMsg = null;
    target.filtrateTagLL = null;
    target.retry = null;
    target.weekDay = null;
    target.today = null;
    target.tvEditMsg = null;
    target.imgSelectAll = null;

    // Removing the listeners breaks each view's reference to the fragment through the captured
    // target.
    filtrateTypeClickable.setOnClickListener(null);
    filtrateTypeClickable = null;
    deleteClickable.setOnClickListener(null);
    deleteClickable = null;
    weekDayClickable.setOnClickListener(null);
    weekDayClickable = null;
    editClickable.setOnClickListener(null);
    editClickable = null;
    selectAllClickable.setOnClickListener(null);
    selectAllClickable = null;
    retryClickable.setOnClickListener(null);
    retryClickable = null;
  }
}
