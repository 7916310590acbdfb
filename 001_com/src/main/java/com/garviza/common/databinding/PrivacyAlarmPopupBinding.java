/*
 * Binds the privacy_alarm_popup layout to typed fields, with the same six required child views as
 * the popup2 variant. inflate creates the tree and defers to bind. bind resolves each id in turn
 * and either returns a fully populated object or throws naming the missing view. Callers then
 * reach the buttons, texts and ScrollView through the public final fields instead of repeated
 * findViewById calls.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class PrivacyAlarmPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CheckedTextView cancelButton;

  @NonNull
  public final CheckedTextView okButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView privacyTitleText;

  @NonNull
  public final TextView privacyContentText;

  @NonNull
  public final ScrollView scrollView;

  public PrivacyAlarmPopupBinding(@NonNull LinearLayout rootLayout,
      @NonNull CheckedTextView cancelButton, @NonNull CheckedTextView okButton,
      @NonNull TextView titleText, @NonNull TextView privacyTitleText,
      @NonNull TextView privacyContentText, @NonNull ScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleText = titleText;
    this.privacyTitleText = privacyTitleText;
    this.privacyContentText = privacyContentText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout is the view to hand to a dialog or parent container.
    return rootLayout;
  }

  @NonNull
  public static PrivacyAlarmPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyAlarmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false here so the call returns the layout's own root, and
    // attaching is done manually below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.privacy_alarm_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAlarmPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // reassigned before each search, it always names the view that broke the chain; lookups run in
    // the order cancel, ok, title, tv_privacy, tv_privacy_content, tv_scrollview.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      CheckedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      CheckedTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView privacyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_content;
      TextView privacyContentText = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentText == null) {
        break missingId;
      }

      id = R.id.tv_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires the layout root to
      // be a LinearLayout.
      return new PrivacyAlarmPopupBinding((LinearLayout) rootView, cancelButton, okButton,
          titleText, privacyTitleText, privacyContentText, scrollView);
    }
    // Converts the failing id into its resource name so the NullPointerException message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
