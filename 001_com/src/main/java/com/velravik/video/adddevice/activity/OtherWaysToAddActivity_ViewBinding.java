/*
 * Binds OtherWaysToAddActivity's fields to its layout views and attaches debouncing click
 * listeners that call its handlers. Three rows share the activity's single onClick method, while
 * back and question have their own methods. Every clickable view is stored so unbind can clear its
 * listener, and unbind also nulls all six bound fields.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;

public class OtherWaysToAddActivity_ViewBinding implements Unbinder {
  private OtherWaysToAddActivity target;

  /**
   * One field per clickable view, holding it only so unbind can remove its listener; mTitle has no
   * entry because it is not clickable.
   */
  private View addWifiView;
  private View addWiredView;
  private View updateWifiView;
  private View backImgBtnView;
  private View questionView;

  public OtherWaysToAddActivity_ViewBinding(OtherWaysToAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherWaysToAddActivity_ViewBinding(final OtherWaysToAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_add_wifi, "field 'mLayoutAddWifi' and method 'onClick'");
    target.mLayoutAddWifi = Utils.castView(view, R.id.layout_add_wifi, "field 'mLayoutAddWifi'", RelativeLayout.class);
    addWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on because onClick needs its id to choose between the
        // Wi-Fi, wired and update-Wi-Fi actions.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_wired, "field 'mLayoutAddWired' and method 'onClick'");
    target.mLayoutAddWired = Utils.castView(view, R.id.layout_add_wired, "field 'mLayoutAddWired'", RelativeLayout.class);
    addWiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same forwarding as the Wi-Fi row; onClick's switch tells the rows apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_wifi, "field 'mLayoutUpdateWifi' and method 'onClick'");
    target.mLayoutUpdateWifi = Utils.castView(view, R.id.layout_update_wifi, "field 'mLayoutUpdateWifi'", RelativeLayout.class);
    updateWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTitle is bound as a field only, with no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn' and method 'onClickBack'");
    // The cast checks the view against ClickImageView, so a layout that uses a different view type
    // for this id fails at bind time, not later.
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackImgBtn'", ClickImageView.class);
    backImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The field name rlQuetion is used as it stands and must match the declaration in the
    // activity.
    view = Utils.findRequiredView(source, R.id.layout_question, "field 'rlQuetion' and method 'onClickQuestion'");
    target.rlQuetion = Utils.castView(view, R.id.layout_question, "field 'rlQuetion'", RelativeLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestion();
      }
    });
  }

  @Override
  public void unbind() {
    OtherWaysToAddActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutAddWifi = null;
    target.mLayoutAddWired = null;
    target.mLayoutUpdateWifi = null;
    target.mTitle = null;
    target.mBackImgBtn = null;
    target.rlQuetion = null;

    // Detaching each listener releases the activity, which every anonymous listener captures
    // through target.
    addWifiView.setOnClickListener(null);
    addWifiView = null;
    addWiredView.setOnClickListener(null);
    addWiredView = null;
    updateWifiView.setOnClickListener(null);
    updateWifiView = null;
    backImgBtnView.setOnClickListener(null);
    backImgBtnView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
