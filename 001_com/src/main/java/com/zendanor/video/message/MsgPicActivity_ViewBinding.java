/*
 * Binds the picture-message screen's views and click handlers to a MsgPicActivity. The constructor
 * looks up each view in a root view, assigns the annotated fields on the target and sets debounced
 * click listeners that forward to the target's methods. It keeps each clicked view in its own
 * field so that unbind can detach those listeners later. Unbind must be called only once, because
 * a second call throws.
 */
package com.zendanor.video.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

import uk.co.senab.photoview.PhotoView;

public class MsgPicActivity_ViewBinding implements Unbinder {
  private MsgPicActivity target;

  private View openCloudView;
  private View delTextHintView;
  private View backView;
  private View msgPicRlView;

  public MsgPicActivity_ViewBinding(MsgPicActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgPicActivity_ViewBinding(final MsgPicActivity target, View source) {
    this.target = target;

    // The Utils lookups throw if the id is missing or the view has the wrong type. The quoted text
    // only names the field or method in that error.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_pic, "field 'mPhotoView'", PhotoView.class);
    target.mVerticalPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_vertical_pic, "field 'mVerticalPhotoView'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_cloud, "field 'tvOpenCloud' and method 'onClcikOpenCloud'");
    target.tvOpenCloud = Utils.castView(view, R.id.tv_open_cloud, "field 'tvOpenCloud'", TextView.class);
    // Kept only so unbind can remove this listener. The field assignment alone would not allow
    // that for views bound only to a method.
    openCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikOpenCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del_buy_cloud, "field 'imgDelTextHint' and method 'onHideTextHint'");
    target.imgDelTextHint = Utils.castView(view, R.id.img_del_buy_cloud, "field 'imgDelTextHint'", ImageView.class);
    delTextHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideTextHint();
      }
    });
    // Back and dismiss are bound to methods only, so no target field is set for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_pic_rl, "method 'onClickDismiss'");
    msgPicRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    MsgPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call hits the check above instead of
    // clearing an already released activity.
    this.target = null;

    target.mPhotoView = null;
    target.mVerticalPhotoView = null;
    target.tvOpenCloud = null;
    target.imgDelTextHint = null;

    // Listeners are detached as well as the fields being cleared, so the views no longer call into
    // the released activity.
    openCloudView.setOnClickListener(null);
    openCloudView = null;
    delTextHintView.setOnClickListener(null);
    delTextHintView = null;
    backView.setOnClickListener(null);
    backView = null;
    msgPicRlView.setOnClickListener(null);
    msgPicRlView = null;
  }
}
