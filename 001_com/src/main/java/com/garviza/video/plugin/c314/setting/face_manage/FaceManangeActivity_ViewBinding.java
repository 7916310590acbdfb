/*
 * Connects FaceManangeActivity to its layout. The title, swipe-menu recycler list, empty view,
 * status row and title-bar right icon are found under a root view and stored on the activity.
 * Clicks on the right icon and on the add button both go to onClickAdd, and the back button goes
 * to onClickBack. unbind nulls the fields and detaches the three listeners, and it may run only
 * once.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FaceManangeActivity_ViewBinding implements Unbinder {
  private FaceManangeActivity target;

  private View viewImgTitleRight;

  /**
   * The add button is click-only, so this reference exists just so unbind can clear its listener.
   */
  private View viewBtnFaceAdd;

  private View viewImgTitlebarLeft;

  public FaceManangeActivity_ViewBinding(FaceManangeActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceManangeActivity_ViewBinding(final FaceManangeActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // The view at this id must be a SwipeMenuRecyclerView. Any other class throws during binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_hqfrs_status, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgTitleRight' and method 'onClickAdd'");
    target.imgTitleRight = Utils.castView(view, R.id.img_title_right, "field 'imgTitleRight'", ImageView.class);
    viewImgTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    // A second entry point to onClickAdd, so adding works from both the title bar and the add
    // button. Each has its own debouncing listener.
    view = Utils.findRequiredView(source, R.id.btn_face_add, "method 'onClickAdd'");
    viewBtnFaceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewImgTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FaceManangeActivity target = this.target;
    // Unbinding twice throws. The local copy lets the activity's fields be cleared after the
    // reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.linearLayout = null;
    target.imgTitleRight = null;

    viewImgTitleRight.setOnClickListener(null);
    viewImgTitleRight = null;
    viewBtnFaceAdd.setOnClickListener(null);
    viewBtnFaceAdd = null;
    viewImgTitlebarLeft.setOnClickListener(null);
    viewImgTitlebarLeft = null;
  }
}
