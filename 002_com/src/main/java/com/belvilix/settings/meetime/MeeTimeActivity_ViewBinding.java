/*
 * Connects the MeeTime settings screen's views to MeeTimeActivity fields and sends three clicks to
 * its methods: change number to getMeetTimeNumber, create account to createMeetimeAccount, and
 * back to onClickBack. Views are found under one root view with ButterKnife's Utils. Each
 * clickable view is also kept in a private field so unbind can detach its listener, and unbind
 * works once per binding.
 */
package com.belvilix.settings.meetime;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.video.plugin.db001.R;

public class MeeTimeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value here makes a repeated
   * unbind throw.
   */
  private MeeTimeActivity target;

  private View tvChangeMeeNumberView;

  private View createAccountView;

  private View imgTitlebarLeftView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * binding is made.
   */
  public MeeTimeActivity_ViewBinding(MeeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing or its view has the wrong type, ButterKnife
   * throws an IllegalStateException, so the layout must contain all of these ids.
   */
  public MeeTimeActivity_ViewBinding(final MeeTimeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_mee_number, "field 'tv_change_mee_number' and method 'getMeetTimeNumber'");
    target.tv_change_mee_number = Utils.castView(view, R.id.tv_change_mee_number, "field 'tv_change_mee_number'", TextView.class);
    tvChangeMeeNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMeetTimeNumber();
      }
    });
    // rootLayout is stored as a plain View with no cast, so the layout may use any view type for
    // that id.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.meetimeSwitchItem = Utils.findRequiredViewAsType(source, R.id.meet_time_switch_item, "field 'meetimeSwitchItem'", SwitchableSettingItem.class);
    target.meetimeContactItem = Utils.findRequiredViewAsType(source, R.id.meet_time_contact_item, "field 'meetimeContactItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.meet_time_create_account_item, "field 'meetimeCreateAccountButton' and method 'createMeetimeAccount'");
    target.meetimeCreateAccountButton = Utils.castView(view, R.id.meet_time_create_account_item, "field 'meetimeCreateAccountButton'", Button.class);
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createMeetimeAccount();
      }
    });
    target.meeTimeSettingLayout = Utils.findRequiredViewAsType(source, R.id.meetime_settings_layout, "field 'meeTimeSettingLayout'", LinearLayout.class);
    target.meeTimeCreateAccountLayout = Utils.findRequiredViewAsType(source, R.id.meetime_create_account_layout, "field 'meeTimeCreateAccountLayout'", ConstraintLayout.class);
    // The back arrow has no activity field. Only its listener is set, and this private copy is the
    // one handle unbind can use to clear it.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    imgTitlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * unbind nulls target first so a second call throws IllegalStateException. It then clears the
   * nine activity fields and removes the three listeners, which each hold a reference to the
   * activity.
   */
  @Override
  public void unbind() {
    MeeTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_change_mee_number = null;
    target.rootLayout = null;
    target.viewPager = null;
    target.meetimeSwitchItem = null;
    target.meetimeContactItem = null;
    target.meetimeCreateAccountButton = null;
    target.meeTimeSettingLayout = null;
    target.meeTimeCreateAccountLayout = null;

    tvChangeMeeNumberView.setOnClickListener(null);
    tvChangeMeeNumberView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    imgTitlebarLeftView.setOnClickListener(null);
    imgTitlebarLeftView = null;
  }
}
