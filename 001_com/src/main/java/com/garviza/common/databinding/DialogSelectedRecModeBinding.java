/*
 * View binding for the dialog_selected_rec_mode layout, which has two radio buttons, a divider
 * view and six text views under a ConstraintLayout root. inflateView always inflates detached and
 * attaches afterwards on request, then hands the root to bindView. bindView looks up all nine
 * children by id in a fixed order and either builds the holder with every reference set, or stops
 * at the first missing id and throws with that id's resource name. The fields are final and set
 * only through the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class DialogSelectedRecModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton alarmRecButton;

  @NonNull
  public final RadioButton allRecButton;

  @NonNull
  public final View secondLineView;

  @NonNull
  public final TextView alarmRecDescText;

  @NonNull
  public final TextView alarmRecItemText;

  @NonNull
  public final TextView allRecDescText;

  @NonNull
  public final TextView allRecItemText;

  @NonNull
  public final TextView selectedRecModeTitleText;

  @NonNull
  public final TextView submitText;

  /**
   * Arguments must come in this order; bindView passes them in the same order it looks them up.
   */
  public DialogSelectedRecModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton alarmRecButton, @NonNull RadioButton allRecButton,
      @NonNull View secondLineView,
      @NonNull TextView alarmRecDescText, @NonNull TextView alarmRecItemText,
      @NonNull TextView allRecDescText, @NonNull TextView allRecItemText,
      @NonNull TextView selectedRecModeTitleText, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.alarmRecButton = alarmRecButton;
    this.allRecButton = allRecButton;
    this.secondLineView = secondLineView;
    this.alarmRecDescText = alarmRecDescText;
    this.alarmRecItemText = alarmRecItemText;
    this.allRecDescText = allRecDescText;
    this.allRecItemText = allRecItemText;
    this.selectedRecModeTitleText = selectedRecModeTitleText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectedRecModeBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static DialogSelectedRecModeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only provides layout parameters; when
    // attachToParent is true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_selected_rec_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static DialogSelectedRecModeBinding bindView(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id holds the first view that was not
    // found, and later lookups are skipped. For example, if cbAlarmRec and cbAllRec exist but
    // second_line_pm25 does not, id is R.id.second_line_pm25 and the four text view lookups after
    // it never run.
    missingId: {
      id = R.id.cbAlarmRec;
      RadioButton alarmRecButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecButton == null) {
        break missingId;
      }

      id = R.id.cbAllRec;
      RadioButton allRecButton = ViewBindings.findChildViewById(rootView, id);
      if (allRecButton == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so any view type with this id satisfies the
      // check.
      id = R.id.second_line_pm25;
      View secondLineView = ViewBindings.findChildViewById(rootView, id);
      if (secondLineView == null) {
        break missingId;
      }

      id = R.id.tvAlarmRecDesc;
      TextView alarmRecDescText = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecDescText == null) {
        break missingId;
      }

      id = R.id.tvAlarmRecItem;
      TextView alarmRecItemText = ViewBindings.findChildViewById(rootView, id);
      if (alarmRecItemText == null) {
        break missingId;
      }

      id = R.id.tvAllRecDesc;
      TextView allRecDescText = ViewBindings.findChildViewById(rootView, id);
      if (allRecDescText == null) {
        break missingId;
      }

      id = R.id.tvAllRecItem;
      TextView allRecItemText = ViewBindings.findChildViewById(rootView, id);
      if (allRecItemText == null) {
        break missingId;
      }

      id = R.id.tvSelectedRecModeTitle;
      TextView selectedRecModeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecModeTitleText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException even when all nine children are present.
      return new DialogSelectedRecModeBinding((ConstraintLayout) rootView, alarmRecButton,
          allRecButton, secondLineView, alarmRecDescText, alarmRecItemText, allRecDescText,
          allRecItemText, selectedRecModeTitleText, submitText);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
