/*
 * Binds the privacy_alarm_popup2 layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up six required children by id and stops at the first one that is
 * absent. Either way the caller gets one object that holds the root LinearLayout, two
 * CheckedTextView buttons, three TextViews and a ScrollView, all non-null.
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

public final class PrivacyAlarmPopup2Binding implements ViewBinding {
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

      public PrivacyAlarmPopup2Binding(@NonNull LinearLayout rootLayout,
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
        // Returns the same LinearLayout that bind received, so adding it to a dialog or parent
        // shows every view held in the fields.
        return rootLayout;
      }

      @NonNull
      public static PrivacyAlarmPopup2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
      }

      @NonNull
      public static PrivacyAlarmPopup2Binding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes resolve against it, but attach is
        // false so that bind receives the layout root rather than the parent. When attachToParent
        // is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.privacy_alarm_popup2, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
      }

      @NonNull
      public static PrivacyAlarmPopup2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the first view
        // not found. For example, if tv_privacy is absent, the three earlier lookups succeed and
        // the message names R.id.tv_privacy.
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

          // rootView itself is cast, so it must be a LinearLayout or this throws
          // ClassCastException.
          return new PrivacyAlarmPopup2Binding((LinearLayout) rootView, cancelButton, okButton,
              titleText, privacyTitleText, privacyContentText, scrollView);
        }
        // getResourceName turns the numeric id into a readable resource name for the message. The
        // local name may match the label because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
