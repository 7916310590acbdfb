/*
 * Gives typed access to the fourth install-guide layout, which has two tip texts, two step
 * pictures and a body container. inflate turns the layout resource into views and passes the root
 * to bind. bind resolves the five children one after another, in the same order as the constructor
 * parameters. At the first id that yields nothing, it leaves the labeled block and throws a
 * NullPointerException carrying that id's resource name. A successful bind therefore returns an
 * object whose five child fields and root are all set.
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
public final class FragmentInstallGuide4Binding implements ViewBinding {
  /**
   * The bound tree's root, exposed both directly and through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView doorbellInstallGuide4Tip2;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final TextView noRingingTip;

  @NonNull
  public final ImageView step1Pic;

  @NonNull
  public final ImageView step2Pic;

  public FragmentInstallGuide4Binding(@NonNull final LinearLayout rootView,
      @NonNull final TextView doorbellInstallGuide4Tip2, @NonNull final LinearLayout mainBody,
      @NonNull final TextView noRingingTip, @NonNull final ImageView step1Pic,
      @NonNull final ImageView step2Pic) {
    this.rootView = rootView;
    this.doorbellInstallGuide4Tip2 = doorbellInstallGuide4Tip2;
    this.mainBody = mainBody;
    this.noRingingTip = noRingingTip;
    this.step1Pic = step1Pic;
    this.step2Pic = step2Pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallGuide4Binding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut for inflating a detached tree: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallGuide4Binding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is the layout root,
    // which bind needs. The manual addView that follows needs a non-null parent whenever attaching
    // is requested.
    final View root = inflater.inflate(R.layout.fragment_install_guide4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallGuide4Binding bind(@NonNull final View rootView) {
    // Last id attempted; read only by the failure path.
    int id;
    missingId: {
      // Checked first, so a layout lacking every child reports this id.
      id = R.id.doorbell_install_guide4_tip2;
      final TextView doorbellInstallGuide4Tip2 = ViewBindings.findChildViewById(rootView, id);
      if (doorbellInstallGuide4Tip2 == null) {
        break missingId;
      }

      id = R.id.main_body;
      final LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.no_ringing_tip;
      final TextView noRingingTip = ViewBindings.findChildViewById(rootView, id);
      if (noRingingTip == null) {
        break missingId;
      }

      // Each step picture must exist and be an ImageView; a view of another class with the id
      // throws ClassCastException on assignment.
      id = R.id.step1_pic;
      final ImageView step1Pic = ViewBindings.findChildViewById(rootView, id);
      if (step1Pic == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor call means all five were found.
      id = R.id.step2_pic;
      final ImageView step2Pic = ViewBindings.findChildViewById(rootView, id);
      if (step2Pic == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FragmentInstallGuide4Binding((LinearLayout) rootView, doorbellInstallGuide4Tip2,
          mainBody, noRingingTip, step1Pic, step2Pic);
    }
    // Builds the message from the id left by the failed lookup; the resource name includes the
    // package and type.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
