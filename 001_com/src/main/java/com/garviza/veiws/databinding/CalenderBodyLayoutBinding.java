/*
 * Holds direct references to the seventeen required child views of the calendar body layout plus
 * its LinearLayout root. Both inflate methods create R.layout.calender_body_layout and hand the
 * result to bind. bind looks up every required child in a fixed order and either builds the
 * binding or throws. The object only stores these references and never changes them after
 * construction.
 */
package com.garviza.veiws.databinding;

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

import com.garviza.veiws.R;
import com.app.fenravio.calender.MonthView;

public final class CalenderBodyLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final MonthView monthView;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final LinearLayout weekLayout;

  /**
   * weekLabel0 through weekLabel6 are seven separate fields, matched one to one with the ids
   * calender_week_0 to calender_week_6 in bind.
   */
  @NonNull
  public final TextView weekLabel0;

  @NonNull
  public final TextView weekLabel1;

  @NonNull
  public final TextView weekLabel2;

  @NonNull
  public final TextView weekLabel3;

  @NonNull
  public final TextView weekLabel4;

  @NonNull
  public final TextView weekLabel5;

  @NonNull
  public final TextView weekLabel6;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView preMonthButton;

  @NonNull
  public final RelativeLayout titleArea;

  @NonNull
  public final TextView titleDateText;

  /**
   * Only assigns fields and does no null checks itself, so bind is the path that ensures each
   * argument is present.
   */
  public CalenderBodyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull MonthView monthView, @NonNull TextView todayTitle,
      @NonNull LinearLayout weekLayout, @NonNull TextView weekLabel0, @NonNull TextView weekLabel1,
      @NonNull TextView weekLabel2, @NonNull TextView weekLabel3, @NonNull TextView weekLabel4,
      @NonNull TextView weekLabel5, @NonNull TextView weekLabel6, @NonNull ImageView nextMonthButton,
      @NonNull ImageView preMonthButton, @NonNull RelativeLayout titleArea,
      @NonNull TextView titleDateText) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.monthView = monthView;
    this.todayTitle = todayTitle;
    this.weekLayout = weekLayout;
    this.weekLabel0 = weekLabel0;
    this.weekLabel1 = weekLabel1;
    this.weekLabel2 = weekLabel2;
    this.weekLabel3 = weekLabel3;
    this.weekLabel4 = weekLabel4;
    this.weekLabel5 = weekLabel5;
    this.weekLabel6 = weekLabel6;
    this.nextMonthButton = nextMonthButton;
    this.preMonthButton = preMonthButton;
    this.titleArea = titleArea;
    this.titleDateText = titleDateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is created with no parent, so nothing is
   * attached and the XML root's layout parameters are not resolved against a parent.
   */
  @NonNull
  public static CalenderBodyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalenderBodyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so root is always the
    // inflated layout and not the parent; passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.calender_body_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalenderBodyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id set to the missing view's
    // id. Only the first missing view is reported: if calender_cancel and pre_month are both
    // absent, the message names calender_cancel.
    missingId: {
      id = R.id.calender_bottom_area;
      // ViewBindings.findChildViewById searches the root's descendants, so these views may sit at
      // any depth under the root.
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.calender_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.calender_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.calender_month_view;
      // The generic return type is inferred from this declaration, so a view of another class
      // under this id throws ClassCastException at the assignment.
      MonthView monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.calender_title_today;
      TextView todayTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayTitle == null) {
        break missingId;
      }

      id = R.id.calender_week;
      LinearLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      id = R.id.calender_week_0;
      TextView weekLabel0 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel0 == null) {
        break missingId;
      }

      id = R.id.calender_week_1;
      TextView weekLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel1 == null) {
        break missingId;
      }

      id = R.id.calender_week_2;
      TextView weekLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel2 == null) {
        break missingId;
      }

      id = R.id.calender_week_3;
      TextView weekLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel3 == null) {
        break missingId;
      }

      id = R.id.calender_week_4;
      TextView weekLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel4 == null) {
        break missingId;
      }

      id = R.id.calender_week_5;
      TextView weekLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel5 == null) {
        break missingId;
      }

      id = R.id.calender_week_6;
      TextView weekLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel6 == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.pre_month;
      ImageView preMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (preMonthButton == null) {
        break missingId;
      }

      id = R.id.title_area;
      RelativeLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.title_date_str;
      TextView titleDateText = ViewBindings.findChildViewById(rootView, id);
      if (titleDateText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other class throws ClassCastException,
      // but only after all seventeen lookups have succeeded.
      return new CalenderBodyLayoutBinding((LinearLayout) rootView, bottomArea, cancelButton,
          confirmButton, monthView, todayTitle, weekLayout, weekLabel0, weekLabel1, weekLabel2,
          weekLabel3, weekLabel4, weekLabel5, weekLabel6, nextMonthButton, preMonthButton, titleArea,
          titleDateText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
