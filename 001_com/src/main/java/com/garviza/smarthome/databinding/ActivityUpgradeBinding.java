/*
 * Holds typed references to every view an upgrade screen needs and builds them from an inflated
 * layout. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order. It either returns a fully populated instance or throws,
 * naming the first id it could not find. The title bar is held as a nested TitlebarBinding rather
 * than as a raw view, and each field is final, so an instance never changes after bind builds it.
 */
package com.garviza.smarthome.databinding;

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
import com.garviza.smarthome.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  /**
   * The layout root, the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group helpers: setting visibility on a Group applies it to each view the
   * Group references, so each of these two switches a whole set of views at once.
   */
  @NonNull
  public final Group normalGroup;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout newVersion;

  @NonNull
  public final LinearLayout noNet;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final ProgressBar pbFirmWareProgress;

  @NonNull
  public final ProgressBar pbFirmware;

  /**
   * Holds the binding that TitlebarBinding.bind returned for the title_bar child, not the child
   * view itself.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNetWorkError;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNewVersionLog;

  @NonNull
  public final TextView tvUpdateProgress;

  @NonNull
  public final TextView tvUpgrade;

  public ActivityUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group normalGroup, @NonNull Group progressGroup,
      @NonNull ImageView logo, @NonNull LinearLayout newVersion, @NonNull LinearLayout noNet,
      @NonNull LinearLayout progress, @NonNull ProgressBar pbFirmWareProgress,
      @NonNull ProgressBar pbFirmware, @NonNull TitlebarBinding titlebar,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvNetWorkError,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNewVersionLog,
      @NonNull TextView tvUpdateProgress, @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.normalGroup = normalGroup;
    this.progressGroup = progressGroup;
    this.logo = logo;
    this.newVersion = newVersion;
    this.noNet = noNet;
    this.progress = progress;
    this.pbFirmWareProgress = pbFirmWareProgress;
    this.pbFirmware = pbFirmware;
    this.titlebar = titlebar;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNetWorkError = tvNetWorkError;
    this.tvNewVersion = tvNewVersion;
    this.tvNewVersionLog = tvNewVersionLog;
    this.tvUpdateProgress = tvUpdateProgress;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent without attaching it. Attaching is done separately below so that the root, not
    // the parent, is what gets bound. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the failure path. Each lookup first stores its id in id, so a break
    // leaves id pointing at the first missing view and control falls to the throw after the block.
    // If several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.gNormal;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches, which triggers the break.
      Group normalGroup = ViewBindings.findChildViewById(rootView, id);
      if (normalGroup == null) {
        break missingId;
      }

      id = R.id.gProgress;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.llNewVersion;
      LinearLayout newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.llNoNet;
      LinearLayout noNet = ViewBindings.findChildViewById(rootView, id);
      if (noNet == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.pbFirmWareProgress;
      ProgressBar pbFirmWareProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbFirmWareProgress == null) {
        break missingId;
      }

      id = R.id.pbFirmware;
      ProgressBar pbFirmware = ViewBindings.findChildViewById(rootView, id);
      if (pbFirmware == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View and checked only for presence; the typed wrapping happens on the
      // next step through TitlebarBinding.bind.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvNetWorkError;
      TextView tvNetWorkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetWorkError == null) {
        break missingId;
      }

      id = R.id.tvNewVersion;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tvNewVersionLog;
      TextView tvNewVersionLog = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionLog == null) {
        break missingId;
      }

      id = R.id.tvUpdateProgress;
      TextView tvUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast assumes the layout root is a
      // ConstraintLayout; a root of any other type throws ClassCastException here.
      return new ActivityUpgradeBinding((ConstraintLayout) rootView, normalGroup,
          progressGroup, logo, newVersion, noNet, progress, pbFirmWareProgress, pbFirmware,
          binding_titlebar, tvCurrentVersion, tvNetWorkError, tvNewVersion, tvNewVersionLog,
          tvUpdateProgress, tvUpgrade);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message. The failure is raised as NullPointerException even though nothing was dereferenced,
    // so callers that handle it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
