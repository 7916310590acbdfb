/*
 * Gives typed access to the second install-guide layout. The layout holds a refresh button, a
 * picture, a body container and a NetStatusView. bind checks the four ids in a fixed order and
 * stops at the first absent one, throwing a NullPointerException that names it. Otherwise it
 * returns an instance whose fields all point at live views. Both inflate overloads end in bind, so
 * they share this check.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.NetStatusView;

/**
 * @noinspection unused
 */
public final class FragmentInstallGuide2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final ImageView doorbellDistancePic;

  @NonNull
  public final LinearLayout mainBody;

  /**
   * The field type is a custom view. findChildViewById infers its return type from the assignment,
   * so a view with this id but of another class fails with ClassCastException inside bind.
   */
  @NonNull
  public final NetStatusView netStatus;

  public FragmentInstallGuide2Binding(@NonNull final LinearLayout rootView,
      @NonNull final TextView btnRefresh, @NonNull final ImageView doorbellDistancePic,
      @NonNull final LinearLayout mainBody, @NonNull final NetStatusView netStatus) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.doorbellDistancePic = doorbellDistancePic;
    this.mainBody = mainBody;
    this.netStatus = netStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallGuide2Binding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience overload with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallGuide2Binding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent still lets its layout parameters apply, while attachToParent false keeps the
    // returned view as the layout root. Attaching is done by hand below, and a null parent with
    // attachToParent true makes addView throw.
    final View root = inflater.inflate(R.layout.fragment_install_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallGuide2Binding bind(@NonNull final View rootView) {
    // Tracks the id being looked up so that the error path can name it.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      final TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.doorbell_distance_pic;
      final ImageView doorbellDistancePic = ViewBindings.findChildViewById(rootView, id);
      if (doorbellDistancePic == null) {
        break missingId;
      }

      id = R.id.main_body;
      final LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      // Looked up last. If the first three views exist but this one does not, the exception names
      // net_status.
      id = R.id.net_status;
      final NetStatusView netStatus = ViewBindings.findChildViewById(rootView, id);
      if (netStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new FragmentInstallGuide2Binding((LinearLayout) rootView, btnRefresh,
          doorbellDistancePic, mainBody, netStatus);
    }
    // Reached only through a break. The message is the fixed prefix plus the full resource name of
    // the id stored last.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
