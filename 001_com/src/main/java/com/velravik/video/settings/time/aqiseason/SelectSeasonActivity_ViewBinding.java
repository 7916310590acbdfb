/*
 * Connects SelectSeasonActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that wiring. The constructor finds each view by id and stores it in the activity's
 * fields. For the back button and the two season rows it also keeps a private reference and sets a
 * listener that calls the matching handler. unbind clears the activity's fields and those
 * listeners, and it can run only once.
 */
package com.velravik.video.settings.time.aqiseason;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;

public class SelectSeasonActivity_ViewBinding implements Unbinder {
  private SelectSeasonActivity target;

  private View imgBackView;
  private View summerRlView;
  private View winterRlView;

  public SelectSeasonActivity_ViewBinding(SelectSeasonActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSeasonActivity_ViewBinding(final SelectSeasonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in the layout; the text
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.velravik_select_season_title_back, "field 'imgBack' and method 'onClickTitleBack'");
    target.imgBack = Utils.castView(view, R.id.velravik_select_season_title_back, "field 'imgBack'", ClickImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been handled
    // on the main loop, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_summer_select_season_rl, "field 'summerRl' and method 'onClickSummer'");
    target.summerRl = Utils.castView(view, R.id.velravik_summer_select_season_rl, "field 'summerRl'", RelativeLayout.class);
    summerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSummer();
      }
    });
    target.imgSelectSummer = Utils.findRequiredViewAsType(source, R.id.img_select_summer, "field 'imgSelectSummer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.velravik_winter_select_season_rl, "field 'winterRl' and method 'onClickWinter'");
    target.winterRl = Utils.castView(view, R.id.velravik_winter_select_season_rl, "field 'winterRl'", RelativeLayout.class);
    winterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWinter();
      }
    });
    target.imgSelectWinter = Utils.findRequiredViewAsType(source, R.id.img_select_winter, "field 'imgSelectWinter'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectSeasonActivity target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.summerRl = null;
    target.imgSelectSummer = null;
    target.winterRl = null;
    target.imgSelectWinter = null;

    // The listeners are removed because each one holds the activity through the final target
    // parameter.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    summerRlView.setOnClickListener(null);
    summerRlView = null;
    winterRlView.setOnClickListener(null);
    winterRlView = null;
  }
}
