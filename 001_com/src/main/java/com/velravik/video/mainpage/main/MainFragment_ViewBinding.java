/*
 * Connects MainFragment's view fields and click handlers to an inflated layout, and disconnects
 * them again. The constructor looks up each view by id with ButterKnife's Utils; if an id is
 * missing, the lookup throws, and the description string names the field or method in the message.
 * Views that get a click listener are also kept in private fields, only so that unbind can detach
 * those listeners. unbind clears the fragment's view fields and can run only once per binding.
 */
package com.velravik.video.mainpage.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.CircleImageView;
import com.velravik.video.view.ClickImageView;

/**
 * Each click is wrapped in a DebouncingOnClickListener, so quick repeated taps run the fragment's
 * handler only once.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;
  /**
   * These eight views each carry a listener set in the constructor; they are stored here only so
   * that unbind can remove it.
   */
  private View titleMenuView;
  private View titleAddView;
  private View menuMessageView;
  private View menuFileView;
  private View menuCloudView;
  private View menuShareView;
  private View menuSettingView;
  private View userHeadView;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once and then used for two things: cast to ClickImageView for the field,
    // and given the onclickBack handler.
    view = Utils.findRequiredView(source, R.id.velravik_main_titlebar_menu, "field 'mTitleMenu' and method 'onclickBack'");
    target.mTitleMenu = Utils.castView(view, R.id.velravik_main_titlebar_menu, "field 'mTitleMenu'", ClickImageView.class);
    titleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_main_titlebar_add, "field 'mTitleAdd' and method 'onClickAddDevice'");
    // mTitleAdd is kept as a plain View, so no cast is made.
    target.mTitleAdd = view;
    titleAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.velravik_main_titlebar_text, "field 'mTitleText'", TextView.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.velravik_main_fragment_frame, "field 'mFrameView'", FrameLayout.class);
    // mMenuView gets a field but no listener, so unbind only nulls it.
    target.mMenuView = Utils.findRequiredView(source, R.id.velravik_main_menu, "field 'mMenuView'");
    view = Utils.findRequiredView(source, R.id.velravik_main_menu_head, "field 'mUserHead' and method 'onClickMenuHead'");
    target.mUserHead = Utils.castView(view, R.id.velravik_main_menu_head, "field 'mUserHead'", CircleImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuHead();
      }
    });
    target.mUserAlias = Utils.findRequiredViewAsType(source, R.id.velravik_main_menu_tv_name, "field 'mUserAlias'", TextView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.velravik_main_menu_tv_account, "field 'mUserAccount'", TextView.class);
    // The red dot is only a field, while the message row below only gets a listener and sets no
    // field on the fragment.
    target.mMessageRedDotIv = Utils.findRequiredView(source, R.id.main_menu_message_red_iv, "field 'mMessageRedDotIv'");
    view = Utils.findRequiredView(source, R.id.main_menu_message, "method 'onClickMenuMessage'");
    menuMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_file, "method 'onClickMenuMyFiles'");
    menuFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuMyFiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_cloud, "method 'onClickMenuSubscribe'");
    menuCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_share, "method 'onClickMenuShare'");
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_setting, "method 'onClickMenuSetting'");
    menuSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Setting target to null before clearing makes any later call fail here, rather than clearing
    // the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.mTitleMenu = null;
    target.mTitleAdd = null;
    target.mTitleText = null;
    target.mFrameView = null;
    target.mMenuView = null;
    target.mUserHead = null;
    target.mUserAlias = null;
    target.mUserAccount = null;
    target.mMessageRedDotIv = null;

    // Removing each listener detaches the anonymous listener that refers to the fragment.
    titleMenuView.setOnClickListener(null);
    titleMenuView = null;
    titleAddView.setOnClickListener(null);
    titleAddView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    menuMessageView.setOnClickListener(null);
    menuMessageView = null;
    menuFileView.setOnClickListener(null);
    menuFileView = null;
    menuCloudView.setOnClickListener(null);
    menuCloudView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuSettingView.setOnClickListener(null);
    menuSettingView = null;
  }
}
