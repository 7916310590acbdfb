/*
 * Links the activity's annotated fields and click handlers to views in its layout. The constructor
 * finds each required view by id, casts it, assigns it, and gives the four clickable views a
 * debouncing listener that calls the matching activity method. Those four views are kept in fields
 * so that unbind can detach their listeners. unbind clears the activity's view fields and the
 * listeners, and it throws if called a second time.
 */
package com.belvilix.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DoorBellMessageActivity_ViewBinding implements Unbinder {
  private DoorBellMessageActivity target;

  private View view2131296522;

  private View view2131296779;

  private View view2131297101;

  private View view2131296529;

  public DoorBellMessageActivity_ViewBinding(DoorBellMessageActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DoorBellMessageActivity_ViewBinding(final DoorBellMessageActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is not in the layout; the description text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "field 'Back' and method 'onClickBackBtn'");
    target.Back = Utils.castView(view, R.id.velravik_socket_title_back, "field 'Back'", ImageView.class);
    view2131296522 = view;
    // The debouncing listener ignores a click that arrives right after one it has handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'edit' and method 'onClickSettingButton'");
    target.edit = Utils.castView(view, R.id.iv_menu, "field 'edit'", ImageView.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingButton();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'imgSelectAll' and method 'onClickSelectAll'");
    target.imgSelectAll = Utils.castView(view, R.id.select_all, "field 'imgSelectAll'", Button.class);
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'imgDelete' and method 'onClickDelete'");
    target.imgDelete = Utils.castView(view, R.id.delete, "field 'imgDelete'", Button.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    DoorBellMessageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Back = null;
    target.edit = null;
    target.title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.imgSelectAll = null;
    target.imgDelete = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
