/*
 * Connects UnitSettingActivity's annotated fields and click methods to views in its layout, and
 * later releases them. The constructor finds each required view and casts it to the field's type.
 * For the back button and the two unit rows it installs a debouncing listener that calls the
 * matching method. unbind clears those fields and listeners.
 */
package com.velravik.video.settings.unit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;

public class UnitSettingActivity_ViewBinding implements Unbinder {
  private UnitSettingActivity target;

  private View imgBackView;
  private View unitCRlView;
  private View unitFRlView;

  public UnitSettingActivity_ViewBinding(UnitSettingActivity target) {
    // With only the activity given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UnitSettingActivity_ViewBinding(final UnitSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.unit_temperature_title_back, "field 'imgBack' and method 'onClickBack'");
    target.imgBack = Utils.castView(view, R.id.unit_temperature_title_back, "field 'imgBack'", ClickImageView.class);
    // The raw view is kept so unbind can still remove its listener after the target field is
    // nulled.
    imgBackView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread re-enables
    // it, so a quick double tap runs onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_unit_c_rl, "field 'unitCRl' and method 'onClickUnitC'");
    target.unitCRl = Utils.castView(view, R.id.velravik_unit_c_rl, "field 'unitCRl'", RelativeLayout.class);
    unitCRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnitC();
      }
    });
    // Text views get no listener, so a typed lookup is all they need.
    target.tvUnitC = Utils.findRequiredViewAsType(source, R.id.tv_unit_c, "field 'tvUnitC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_unit_f_rl, "field 'unitFRl' and method 'onClickUnitF'");
    target.unitFRl = Utils.castView(view, R.id.velravik_unit_f_rl, "field 'unitFRl'", RelativeLayout.class);
    unitFRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnitF();
      }
    });
    target.tvUnitF = Utils.findRequiredViewAsType(source, R.id.tv_unit_f, "field 'tvUnitF'", TextView.class);
  }

  @Override
  public void unbind() {
    UnitSettingActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call and this check catches
    // the second.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.unitCRl = null;
    target.tvUnitC = null;
    target.unitFRl = null;
    target.tvUnitF = null;

    // Listeners are removed so these views no longer call into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    unitCRlView.setOnClickListener(null);
    unitCRlView = null;
    unitFRlView.setOnClickListener(null);
    unitFRlView = null;
  }
}
