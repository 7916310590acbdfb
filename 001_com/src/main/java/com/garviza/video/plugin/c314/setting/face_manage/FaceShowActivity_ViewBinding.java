/*
 * Binds one click: tapping the picture view in FaceShowActivity calls onClickImg, and unbind
 * removes that listener. No activity fields are set.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class FaceShowActivity_ViewBinding implements Unbinder {
  private FaceShowActivity target;

  private View viewImgPicShow;

  public FaceShowActivity_ViewBinding(FaceShowActivity target) {
    // The decor view is the root, so the content view must exist first.
    this(target, target.getWindow().getDecorView());
  }

  public FaceShowActivity_ViewBinding(final FaceShowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_pic_show, "method 'onClickImg'");
    viewImgPicShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImg();
      }
    });
  }

  @Override
  public void unbind() {
    FaceShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only the listener needs undoing, because nothing was assigned to the activity.
    viewImgPicShow.setOnClickListener(null);
    viewImgPicShow = null;
  }
}
