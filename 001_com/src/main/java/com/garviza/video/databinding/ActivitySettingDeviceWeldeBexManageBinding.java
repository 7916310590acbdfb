/*
 * View binding for the activity_setting_device_dv_kit_manage layout. bind checks five required
 * views in a fixed order before building the instance: a DotIndicatorView, a LinearLayout found by
 * R.id.dv_kit_main, a SwitchableSettingItem, a ViewPager, and the titlebar, which it wraps in a
 * TitlebarBinding. A missing view ends in a NullPointerException naming its id.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.R;
import com.garviza.video.views.DotIndicatorView;

public final class ActivitySettingDeviceWeldeBexManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DotIndicatorView dotIndicator;

  @NonNull
  public final LinearLayout weldeBexMain;

  @NonNull
  public final SwitchableSettingItem weldebexItem;

  @NonNull
  public final ViewPager weldebexPager;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivitySettingDeviceWeldeBexManageBinding(@NonNull LinearLayout root,
      @NonNull DotIndicatorView dotIndicator, @NonNull LinearLayout weldeBexMain,
      @NonNull SwitchableSettingItem weldebexItem, @NonNull ViewPager weldebexPager,
      @NonNull TitlebarBinding titlebar) {
    this.root = root;
    this.dotIndicator = dotIndicator;
    this.weldeBexMain = weldeBexMain;
    this.weldebexItem = weldebexItem;
    this.weldebexPager = weldebexPager;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingDeviceWeldeBexManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDeviceWeldeBexManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only lends layout params, and the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_setting_device_dv_kit_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDeviceWeldeBexManageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in this order, so when several views are missing only the first one checked is
    // reported.
    missingId: {
      id = R.id.dot_indicator;
      DotIndicatorView dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      // The weldeBexMain field is filled from the dv_kit_main id, and a rename on either side has
      // to keep this pairing.
      id = R.id.dv_kit_main;
      LinearLayout weldeBexMain = ViewBindings.findChildViewById(rootView, id);
      if (weldeBexMain == null) {
        break missingId;
      }

      id = R.id.weldebex_item;
      SwitchableSettingItem weldebexItem = ViewBindings.findChildViewById(rootView, id);
      if (weldebexItem == null) {
        break missingId;
      }

      id = R.id.weldebex_pager;
      ViewPager weldebexPager = ViewBindings.findChildViewById(rootView, id);
      if (weldebexPager == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // This runs only after the other four lookups have all succeeded.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      return new ActivitySettingDeviceWeldeBexManageBinding((LinearLayout) rootView, dotIndicator,
          weldeBexMain, weldebexItem, weldebexPager, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value of the failing lookup; for example, a layout without weldebex_pager
    // stops at that step and reports that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
