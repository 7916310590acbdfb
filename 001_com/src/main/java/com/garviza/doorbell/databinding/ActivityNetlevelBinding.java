/*
 * Holds the network-level screen's views: two icons, a no-network hint, three texts for the
 * network name, the signal tip and the level, and a nested title bar binding. inflate inflates the
 * layout detached and passes its root to bind. bind looks each view up in a fixed order and stops
 * at the first one that is missing. It then throws with that view's resource name, so only the
 * first gap is reported even if several views are missing.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class ActivityNetlevelBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView moveCloserTipIcon;

  @NonNull
  public final ImageView netLevelIcon;

  @NonNull
  public final LinearLayout noNetHint;

  /**
   * A nested binding built from the included title bar's root view, so title bar children are
   * reached through it.
   */
  @NonNull
  public final DoorbellTitlebarBinding titlebar;

  @NonNull
  public final TextView connectedNetName;

  @NonNull
  public final TextView netSignalTip;

  @NonNull
  public final TextView netLevelText;

  public ActivityNetlevelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView moveCloserTipIcon, @NonNull ImageView netLevelIcon,
      @NonNull LinearLayout noNetHint, @NonNull DoorbellTitlebarBinding titlebar,
      @NonNull TextView connectedNetName, @NonNull TextView netSignalTip,
      @NonNull TextView netLevelText) {
    this.rootView = rootView;
    this.moveCloserTipIcon = moveCloserTipIcon;
    this.netLevelIcon = netLevelIcon;
    this.noNetHint = noNetHint;
    this.titlebar = titlebar;
    this.connectedNetName = connectedNetName;
    this.netSignalTip = netSignalTip;
    this.netLevelText = netLevelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetlevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetlevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout's own root for bind. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_netlevel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetlevelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break leaves id pointing at the lookup that failed, which the code after the block
    // reports.
    missingId: {
      id = R.id.iv_move_dev_closer_tip;
      ImageView moveCloserTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (moveCloserTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_netlevel;
      ImageView netLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (netLevelIcon == null) {
        break missingId;
      }

      id = R.id.no_net_hint;
      LinearLayout noNetHint = ViewBindings.findChildViewById(rootView, id);
      if (noNetHint == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up as a plain View, then wrapped by DoorbellTitlebarBinding.bind. That call can
      // throw in the same way if the title bar's own children are missing.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      DoorbellTitlebarBinding binding_titlebar = DoorbellTitlebarBinding.bind(titlebar);

      id = R.id.tv_connected_net_name;
      TextView connectedNetName = ViewBindings.findChildViewById(rootView, id);
      if (connectedNetName == null) {
        break missingId;
      }

      id = R.id.tv_net_signal_tip;
      TextView netSignalTip = ViewBindings.findChildViewById(rootView, id);
      if (netSignalTip == null) {
        break missingId;
      }

      id = R.id.tv_netlevel;
      TextView netLevelText = ViewBindings.findChildViewById(rootView, id);
      if (netLevelText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new ActivityNetlevelBinding((RelativeLayout) rootView, moveCloserTipIcon, netLevelIcon,
          noNetHint, binding_titlebar, connectedNetName, netSignalTip, netLevelText);
    }
    // For example, if tv_net_signal_tip is absent, id still holds that id and the message names
    // it; the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
