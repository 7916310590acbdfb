/*
 * Holds the views of the feedback screen and static factories to inflate or attach it. The screen
 * has text inputs for contact and detail, an issue-source spinner and its wrapper, a media
 * recycler, a log-upload checkbox, a submit button and two informational text views, under an
 * included title bar. Every inflate overload reaches inflateInternal with app_activity_feedback,
 * and bind wraps a tree already inflated from it. The concrete subclass resolves all thirteen
 * views and supplies them through the constructor; rootLayout is the root view itself.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

/**
 * Callers keep this type; the subclass performs the view lookup.
 */
public abstract class AppActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText contactInput;

  @NonNull
  public final EditText detailInput;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final RecyclerView extraMediaList;

  @NonNull
  public final Spinner issueSourceSpinner;

  @NonNull
  public final FrameLayout issueSourceSpinnerWrapper;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout mainBody;

  /**
   * The top-level LinearLayout of the inflated tree, not a child of it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView selectTimeText;

  @NonNull
  public final TextView servicePhoneText;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final CheckBox uploadLogCheckbox;

  /**
   * Takes the thirteen resolved views and stores each in its final field; _localFieldCount goes to
   * ViewDataBinding for field observation.
   */
  public AppActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contactInput, EditText detailInput, RelativeLayout detailLayout,
      RecyclerView extraMediaList, Spinner issueSourceSpinner,
      FrameLayout issueSourceSpinnerWrapper, LayoutCommonTitleBarBinding titleBar,
      ConstraintLayout mainBody, LinearLayout rootLayout, TextView selectTimeText,
      TextView servicePhoneText, AppCompatTextView submitButton, CheckBox uploadLogCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactInput = contactInput;
    this.detailInput = detailInput;
    this.detailLayout = detailLayout;
    this.extraMediaList = extraMediaList;
    this.issueSourceSpinner = issueSourceSpinner;
    this.issueSourceSpinnerWrapper = issueSourceSpinnerWrapper;
    this.titleBar = titleBar;
    this.mainBody = mainBody;
    this.rootLayout = rootLayout;
    this.selectTimeText = selectTimeText;
    this.servicePhoneText = servicePhoneText;
    this.submitButton = submitButton;
    this.uploadLogCheckbox = uploadLogCheckbox;
  }

  @NonNull
  public static AppActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and leaves the root detached for the caller to place.
    return ViewDataBinding.<AppActivityFeedbackBinding>inflateInternal(inflater, R.layout.app_activity_feedback, null, false, component);
  }

  @NonNull
  public static AppActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the tree is added to it.
    return ViewDataBinding.<AppActivityFeedbackBinding>inflateInternal(inflater, R.layout.app_activity_feedback, root, attachToRoot, component);
  }

  public static AppActivityFeedbackBinding bind(@NonNull View view) {
    // Attaches to an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from app_activity_feedback; otherwise the cast does not hold.
    return (AppActivityFeedbackBinding)bind(component, view, R.layout.app_activity_feedback);
  }
}
