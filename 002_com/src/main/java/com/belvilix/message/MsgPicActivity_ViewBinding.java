/*
 * Wires MsgPicActivity's views and click handlers: the constructor looks up each required view in
 * the given root, assigns the four annotated fields and attaches a debouncing click listener for
 * each of the four handlers. unbind reverses this by nulling the activity's fields and detaching
 * the listeners, and it may be called only once.
 */
package com.belvilix.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

import uk.co.senab.photoview.PhotoView;

public class MsgPicActivity_ViewBinding implements Unbinder {
  private MsgPicActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297286;

  private View view2131296717;

  private View view2131296360;

  private View view2131296889;

  public MsgPicActivity_ViewBinding(MsgPicActivity target) {
    // Without an explicit root the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgPicActivity_ViewBinding(final MsgPicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, naming the field or method
    // in its message.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_pic, "field 'mPhotoView'", PhotoView.class);
    target.mVerticalPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_vertical_pic, "field 'mVerticalPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_cloud, "field 'tvOpenCloud' and method 'onClcikOpenCloud'");
    target.tvOpenCloud = Utils.castView(view, R.id.tv_open_cloud, "field 'tvOpenCloud'", TextView.class);
    view2131297286 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, so rapid taps run
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcikOpenCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del_buy_cloud, "field 'imgDelTextHint' and method 'onHideTextHint'");
    target.imgDelTextHint = Utils.castView(view, R.id.img_del_buy_cloud, "field 'imgDelTextHint'", ImageView.class);
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHideTextHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_pic_rl, "method 'onClickDismiss'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    MsgPicActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mVerticalPhotoView = null;
    target.tvOpenCloud = null;
    target.imgDelTextHint = null;

    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
  }
}
