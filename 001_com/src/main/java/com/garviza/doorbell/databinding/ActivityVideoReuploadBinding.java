/*
 * Holds typed references to the views of the activity_video_reupload layout, so an activity can
 * use them without repeated lookups. A caller either inflates through one of the inflate overloads
 * or binds a view that is already inflated. Both routes end in bind, which finds every required
 * child by id, wraps the included title bar in its own TitlebarBinding, and hands everything to
 * the constructor. The fields are final and set once, so they keep pointing at the views found at
 * bind time even if the tree is later changed.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;
import com.garviza.doorbell.view.NetStatusView;

/**
 * 录像重新上传的界面
 */
public final class ActivityVideoReuploadBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which shows or hides the views it references together; bind finds it
   * under R.id.group_uploading.
   */
  @NonNull
  public final Group uploadGroup;
  
  /**
   * App-specific view type, found under R.id.iv_net_status and stored as it is.
   */
  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final ConstraintLayout netNameLayout;

  @NonNull
  public final ConstraintLayout netTypeLayout;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final LinearLayout wifiQualityLayout;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ConstraintLayout mainBodyLayout;

  @NonNull
  public final ConstraintLayout netLevelLayout;

  @NonNull
  public final TextView netLevelStatusText;

  @NonNull
  public final TextView netLevelTitleText;

  @NonNull
  public final TextView netNameText;

  @NonNull
  public final TextView netNameTitleText;

  @NonNull
  public final TextView netTypeText;

  @NonNull
  public final TextView netTypeTitleText;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView startUploadText;

  /**
   * Not a view but a nested binding, built by TitlebarBinding.bind over the view found under
   * R.id.titlebar.
   */
  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final TextView uploadText;

  @NonNull
  public final TextView uploadTipText;

  @NonNull
  public final TextView uploadVideoTipText;

  /**
   * Stores each argument as given and does no lookup or check; bind is what makes sure none is
   * null. Many neighbouring arguments share a type, so a swapped pair would still compile and the
   * fields must stay in the same order as bind's call.
   */
  public ActivityVideoReuploadBinding(@NonNull ConstraintLayout rootView, @NonNull Group uploadGroup,
      @NonNull NetStatusView netStatusView, @NonNull ImageView uploadIcon,
      @NonNull ConstraintLayout netNameLayout, @NonNull ConstraintLayout netTypeLayout,
      @NonNull LinearLayout uploadLayout, @NonNull LinearLayout wifiQualityLayout,
      @NonNull ImageView loadingView, @NonNull ConstraintLayout mainBodyLayout,
      @NonNull ConstraintLayout netLevelLayout, @NonNull TextView netLevelStatusText,
      @NonNull TextView netLevelTitleText, @NonNull TextView netNameText,
      @NonNull TextView netNameTitleText, @NonNull TextView netTypeText,
      @NonNull TextView netTypeTitleText, @NonNull ProgressBar uploadProgressBar,
      @NonNull TextView startUploadText, @NonNull TitlebarBinding titlebarBinding,
      @NonNull TextView uploadText, @NonNull TextView uploadTipText,
      @NonNull TextView uploadVideoTipText) {
    this.rootView = rootView;
    this.uploadGroup = uploadGroup;
    this.netStatusView = netStatusView;
    this.uploadIcon = uploadIcon;
    this.netNameLayout = netNameLayout;
    this.netTypeLayout = netTypeLayout;
    this.uploadLayout = uploadLayout;
    this.wifiQualityLayout = wifiQualityLayout;
    this.loadingView = loadingView;
    this.mainBodyLayout = mainBodyLayout;
    this.netLevelLayout = netLevelLayout;
    this.netLevelStatusText = netLevelStatusText;
    this.netLevelTitleText = netLevelTitleText;
    this.netNameText = netNameText;
    this.netNameTitleText = netNameTitleText;
    this.netTypeText = netTypeText;
    this.netTypeTitleText = netTypeTitleText;
    this.uploadProgressBar = uploadProgressBar;
    this.startUploadText = startUploadText;
    this.titlebarBinding = titlebarBinding;
    this.uploadText = uploadText;
    this.uploadTipText = uploadTipText;
    this.uploadVideoTipText = uploadVideoTipText;
  }

  /**
   * Lets generic ViewBinding code reach the root without knowing the concrete layout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityVideoReuploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when attachToParent is true. The parent still supplies layout
   * parameters, and the inflater returns the layout's own root rather than the parent. Attaching
   * is then done separately with addView, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static ActivityVideoReuploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_reupload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, and id always holds the one being tried. The
   * first lookup that returns null breaks out of the labelled block, so id then names exactly the
   * missing view. For example, if R.id.loading is absent, the seven lookups before it succeed, the
   * block exits with id equal to R.id.loading, and the exception names that id. The binding is
   * built only when every lookup succeeds.
   */
  @NonNull
  public static ActivityVideoReuploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_uploading;
      Group uploadGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadGroup == null) {
        break missingId;
      }

      id = R.id.iv_net_status;
      com.garviza.doorbell.view.NetStatusView netStatusView = ViewBindings.findChildViewById(rootView, id);
      if (netStatusView == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.layout_net_name;
      ConstraintLayout netNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (netNameLayout == null) {
        break missingId;
      }

      id = R.id.layout_net_type;
      ConstraintLayout netTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (netTypeLayout == null) {
        break missingId;
      }

      id = R.id.layout_upload;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.layout_wifi_quality;
      LinearLayout wifiQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiQualityLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_body;
      ConstraintLayout mainBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBodyLayout == null) {
        break missingId;
      }

      id = R.id.net_level;
      ConstraintLayout netLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (netLevelLayout == null) {
        break missingId;
      }

      id = R.id.net_level_status;
      TextView netLevelStatusText = ViewBindings.findChildViewById(rootView, id);
      if (netLevelStatusText == null) {
        break missingId;
      }

      id = R.id.net_level_title;
      TextView netLevelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (netLevelTitleText == null) {
        break missingId;
      }

      id = R.id.net_name;
      TextView netNameText = ViewBindings.findChildViewById(rootView, id);
      if (netNameText == null) {
        break missingId;
      }

      id = R.id.net_name_title;
      TextView netNameTitleText = ViewBindings.findChildViewById(rootView, id);
      if (netNameTitleText == null) {
        break missingId;
      }

      id = R.id.net_type;
      TextView netTypeText = ViewBindings.findChildViewById(rootView, id);
      if (netTypeText == null) {
        break missingId;
      }

      id = R.id.net_type_title;
      TextView netTypeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (netTypeTitleText == null) {
        break missingId;
      }

      id = R.id.pb_upload_progress;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.start_upload;
      TextView startUploadText = ViewBindings.findChildViewById(rootView, id);
      if (startUploadText == null) {
        break missingId;
      }

      // The title bar is an included layout, so it is fetched as a plain View, and
      // TitlebarBinding.bind resolves its children instead of this method.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding titlebarBinding = TitlebarBinding.bind(titlebar);

      id = R.id.tv_upload;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      id = R.id.tv_upload_tip;
      TextView uploadTipText = ViewBindings.findChildViewById(rootView, id);
      if (uploadTipText == null) {
        break missingId;
      }

      id = R.id.upload_video_tip;
      TextView uploadVideoTipText = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoTipText == null) {
        break missingId;
      }

      // This cast runs after every child lookup has passed; a root of any type other than
      // ConstraintLayout throws ClassCastException here.
      return new ActivityVideoReuploadBinding((ConstraintLayout) rootView, uploadGroup,
          netStatusView, uploadIcon, netNameLayout, netTypeLayout, uploadLayout, wifiQualityLayout,
          loadingView, mainBodyLayout, netLevelLayout, netLevelStatusText, netLevelTitleText,
          netNameText, netNameTitleText, netTypeText, netTypeTitleText, uploadProgressBar,
          startUploadText, titlebarBinding, uploadText, uploadTipText, uploadVideoTipText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind never receive a binding with a
    // missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
