/*
 * Fills the activity's nine view fields from the given source view, or from the window's decor
 * view when no source is given. It wires the add-user, delete and select-all views to onClick,
 * delete and selectAll through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 * The three clickable views are kept so unbind can detach their listeners after nulling the
 * fields. A second unbind throws.
 */
package com.velravik.video.sharedevice;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;

public class SharedFriendListActivity_ViewBinding implements Unbinder {
  private SharedFriendListActivity target;

  private View tvAddUserClickView;
  private View bDeleteClickView;
  private View bSelectAllClickView;

  public SharedFriendListActivity_ViewBinding(SharedFriendListActivity target) {
    // Binding from the decor view needs the content view already set, which is why onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SharedFriendListActivity_ViewBinding(final SharedFriendListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_share_friend, "field 'recyclerview'", RecyclerView.class);
    // A lookup followed by a cast lets one view serve as both a field and a click source. The
    // quoted text names both in any failure message.
    view = Utils.findRequiredView(source, R.id.tv_add_user, "field 'tvAddUser' and method 'onClick'");
    target.tvAddUser = Utils.castView(view, R.id.tv_add_user, "field 'tvAddUser'", TextView.class);
    tvAddUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlShareHint = Utils.findRequiredViewAsType(source, R.id.rl_share_hint, "field 'rlShareHint'", RelativeLayout.class);
    // The delete and cancel ids come from the com.garviza.veiws R class, not the app's.
    view = Utils.findRequiredView(source, com.garviza.veiws.R.id.delete, "field 'bDelete' and method 'delete'");
    target.bDelete = Utils.castView(view, com.garviza.veiws.R.id.delete, "field 'bDelete'", Button.class);
    bDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.rl_select_all, "field 'selectAll'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'bSelectAll' and method 'selectAll'");
    target.bSelectAll = Utils.castView(view, R.id.select_all, "field 'bSelectAll'", Button.class);
    bSelectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    // bCancel is only bound as a field; no click handler is attached to it.
    target.bCancel = Utils.findRequiredViewAsType(source, com.garviza.veiws.R.id.cancel, "field 'bCancel'", Button.class);
    target.tvDeviceFriendHint = Utils.findRequiredViewAsType(source, R.id.device_friend_hint, "field 'tvDeviceFriendHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedFriendListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerview = null;
    target.tvAddUser = null;
    target.rlShareHint = null;
    target.bDelete = null;
    target.selectAll = null;
    target.bSelectAll = null;
    target.bCancel = null;
    target.tvDeviceFriendHint = null;

    // Removing the listeners drops the anonymous listeners that refer to the activity, before the
    // view references themselves are released.
    tvAddUserClickView.setOnClickListener(null);
    tvAddUserClickView = null;
    bDeleteClickView.setOnClickListener(null);
    bDeleteClickView = null;
    bSelectAllClickView.setOnClickListener(null);
    bSelectAllClickView = null;
  }
}
