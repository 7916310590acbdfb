/*
 * Wires SelectCountryActivity's annotated fields to the views with matching ids and connects the
 * close button to onClickTitleleft. Each required view must exist in the layout, or the
 * constructor fails with a message naming the field. unbind clears the fields and the click
 * listener.
 */
package com.velravik.video.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.garviza.app.views.SlideBar;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  private View imgTitleLeftView;

  /**
   * Uses the window's decor view as the root for the id lookups, so it needs the content view to
   * be set first.
   */
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgTitleLeft' and method 'onClickTitleleft'");
    target.imgTitleLeft = Utils.castView(view, R.id.img_titlebar_left, "field 'imgTitleLeft'", ImageView.class);
    imgTitleLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so rapid
    // taps on the close button call onClickTitleleft only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleleft();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, com.velravik.cloud.R.id.list, "field 'listview'", ListView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slidebar, "field 'mSlideBar'", SlideBar.class);
  }

  @Override
  public void unbind() {
    SelectCountryActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleBar = null;
    target.imgTitleLeft = null;
    target.listview = null;
    target.mSlideBar = null;

    // The listener is removed before the view is released, so the button no longer holds a
    // reference back to the activity.
    imgTitleLeftView.setOnClickListener(null);
    imgTitleLeftView = null;

    this.target = null;
  }
}
