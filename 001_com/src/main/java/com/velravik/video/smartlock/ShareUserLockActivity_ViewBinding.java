/*
 * Binds a ShareUserLockActivity to its layout by finding each required view in a source view,
 * casting it to its widget type and storing it in the activity's fields. The back icon, the
 * add-user text, and the remote and local list rows get debounced click listeners that call the
 * matching activity method. Those four clicked views are also kept here so unbind can detach their
 * listeners. unbind may run only once after construction, because it clears target first and
 * throws if target is already null.
 */
package com.velravik.video.smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class ShareUserLockActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null means the bindings were already cleared.
   */
  private ShareUserLockActivity target;

  /**
   * Holds the back view only so unbind can remove its listener; the next three fields do the same
   * for the add-user, remote-list and local-list views.
   */
  private View view2131361999;

  private View view2131362234;

  private View view2131363411;

  private View view2131363146;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity hierarchy.
   */
  public ShareUserLockActivity_ViewBinding(ShareUserLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareUserLockActivity_ViewBinding(final ShareUserLockActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception that findRequiredViewAsType throws when the id
    // is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    view2131361999 = view;
    // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap runs onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.remoteUserRCView = Utils.findRequiredViewAsType(source, R.id.recyclerview_lock_share_user, "field 'remoteUserRCView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_user, "field 'tvAddUser' and method 'onClickAdduser'");
    target.tvAddUser = Utils.castView(view, R.id.tv_add_user, "field 'tvAddUser'", TextView.class);
    view2131362234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdduser();
      }
    });
    target.rlShareHint = Utils.findRequiredViewAsType(source, R.id.rl_share_hint, "field 'rlShareHint'", RelativeLayout.class);
    target.localUserRCView = Utils.findRequiredViewAsType(source, R.id.recyclerview_lock_local_user, "field 'localUserRCView'", RecyclerView.class);
    target.rlLocalHint = Utils.findRequiredViewAsType(source, R.id.rl_local_hint, "field 'rlLocalHint'", RelativeLayout.class);
    target.remoteShareUser = Utils.findRequiredViewAsType(source, R.id.remote_user_list, "field 'remoteShareUser'", TextView.class);
    target.remoteShareUserRight = Utils.findRequiredViewAsType(source, R.id.remote_user_list_right, "field 'remoteShareUserRight'", ImageView.class);
    target.localUser = Utils.findRequiredViewAsType(source, R.id.local_user_list, "field 'localUser'", TextView.class);
    target.localUserRight = Utils.findRequiredViewAsType(source, R.id.local_user_list_right, "field 'localUserRight'", ImageView.class);
    // This row and the local one have no field in the activity; only their clicks are bound, so
    // the view reference exists just for unbind.
    view = Utils.findRequiredView(source, R.id.remote_user_list_layout, "method 'onClickRemoteList'");
    view2131363411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.local_user_list_layout, "method 'onClickLocalList'");
    view2131363146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalList();
      }
    });
  }

  @Override
  public void unbind() {
    ShareUserLockActivity target = this.target;
    // Turns a second unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null, so it must not touch views
    // after unbinding.
    target.tvTitle = null;
    target.ivBack = null;
    target.remoteUserRCView = null;
    target.tvAddUser = null;
    target.rlShareHint = null;
    target.localUserRCView = null;
    target.rlLocalHint = null;
    target.remoteShareUser = null;
    target.remoteShareUserRight = null;
    target.localUser = null;
    target.localUserRight = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    view2131361999.setOnClickListener(null);
    view2131361999 = null;
    view2131362234.setOnClickListener(null);
    view2131362234 = null;
    view2131363411.setOnClickListener(null);
    view2131363411 = null;
    view2131363146.setOnClickListener(null);
    view2131363146 = null;
  }
}
