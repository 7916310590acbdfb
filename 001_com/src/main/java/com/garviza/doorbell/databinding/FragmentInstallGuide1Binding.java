/*
 * Gives typed access to the first install-guide layout. inflate builds the view tree, and bind
 * looks up three required children by id and wraps them together with the root. If any lookup
 * finds nothing, construction ends with a NullPointerException naming that id, so a returned
 * instance holds no null views.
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

/**
 * @noinspection unused
 */
public final class FragmentInstallGuide1Binding implements ViewBinding {
  /**
   * The inflated root itself, cast to LinearLayout in bind; getRoot hands it out.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnLive;

  @NonNull
  public final ImageView doorbellInstallPlacePic;

  @NonNull
  public final LinearLayout mainBody;

  public FragmentInstallGuide1Binding(@NonNull final LinearLayout rootView,
      @NonNull final TextView btnLive, @NonNull final ImageView doorbellInstallPlacePic,
      @NonNull final LinearLayout mainBody) {
    this.rootView = rootView;
    this.btnLive = btnLive;
    this.doorbellInstallPlacePic = doorbellInstallPlacePic;
    this.mainBody = mainBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentInstallGuide1Binding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallGuide1Binding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so bind always receives the
    // layout's own root. If inflate attached it directly, the call would return the parent
    // instead. parent must be non-null when attachToParent is true, or addView throws.
    final View root = inflater.inflate(R.layout.fragment_install_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallGuide1Binding bind(@NonNull final View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the first view not
    // found, and the error path reports that id.
    int id;
    // Labeled block: every break skips the constructor call and drops to the exception below.
    missingId: {
      id = R.id.btn_live;
      final TextView btnLive = ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.doorbell_install_place_pic;
      final ImageView doorbellInstallPlacePic = ViewBindings.findChildViewById(rootView, id);
      if (doorbellInstallPlacePic == null) {
        break missingId;
      }

      id = R.id.main_body;
      final LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new FragmentInstallGuide1Binding((LinearLayout) rootView, btnLive,
          doorbellInstallPlacePic, mainBody);
    }
    // getResourceName yields the full package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
