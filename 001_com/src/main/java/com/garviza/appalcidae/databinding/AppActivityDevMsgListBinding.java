/*
 * Holds typed references to the views of the app_activity_dev_msg_list layout, including a
 * RecyclerView inside a SmartRefreshLayout and two included bindings, a common title bar and an
 * empty-message layout. A concrete subclass casts slots from its mapped bindings array and passes
 * them to the constructor, which stores each one in a final field. Static inflate and bind helpers
 * reach the layout through ViewDataBinding and supply the default DataBindingUtil component when
 * the caller gives none.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class AppActivityDevMsgListBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView typeIcon;

  /**
   * An included layout exposed as its own binding rather than as a view; the subclass registers it
   * as a child binding.
   */
  @NonNull
  public final LayoutEmptyMessageBinding layoutEmptyMessage;

  @NonNull
  public final LinearLayout dateSelect;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout devMsgList;

  @NonNull
  public final ConstraintLayout messageSelector;

  @NonNull
  public final LinearLayout typeSelect;

  @NonNull
  public final ConstraintLayout mainBody;

  @NonNull
  public final RelativeLayout deleteContainer;

  @NonNull
  public final RecyclerView devMsgRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView typeText;

  /**
   * Parameter order must match the subclass's super call; each argument is a slot of the mapped
   * bindings array already cast to its type, and the subclass passes 2 for _localFieldCount.
   */
  public AppActivityDevMsgListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomSpacer, ImageView typeIcon,
      LayoutEmptyMessageBinding layoutEmptyMessage, LinearLayout dateSelect,
      LinearLayout deleteLayout, LinearLayout devMsgList, ConstraintLayout messageSelector,
      LinearLayout typeSelect, ConstraintLayout mainBody, RelativeLayout deleteContainer,
      RecyclerView devMsgRecycler, SmartRefreshLayout refreshLayout,
      LayoutCommonTitleBarBinding titleBar, TextView dateText, TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacer = bottomSpacer;
    this.typeIcon = typeIcon;
    this.layoutEmptyMessage = layoutEmptyMessage;
    this.dateSelect = dateSelect;
    this.deleteLayout = deleteLayout;
    this.devMsgList = devMsgList;
    this.messageSelector = messageSelector;
    this.typeSelect = typeSelect;
    this.mainBody = mainBody;
    this.deleteContainer = deleteContainer;
    this.devMsgRecycler = devMsgRecycler;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.dateText = dateText;
    this.typeText = typeText;
  }

  @NonNull
  public static AppActivityDevMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityDevMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityDevMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; when attachToRoot is true, the new view is
    // added to root.
    return ViewDataBinding.<AppActivityDevMsgListBinding>inflateInternal(inflater, R.layout.app_activity_dev_msg_list, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, with no parent and no attaching.
   */
  @NonNull
  @Deprecated
  public static AppActivityDevMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityDevMsgListBinding>inflateInternal(inflater, R.layout.app_activity_dev_msg_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static AppActivityDevMsgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityDevMsgListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build, and the cast holds only
    // when the view comes from app_activity_dev_msg_list.
    return (AppActivityDevMsgListBinding)bind(component, view, R.layout.app_activity_dev_msg_list);
  }
}
