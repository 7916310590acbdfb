/*
 * Binds the calendar view layout and keeps references to its frame, line view and month and week
 * pagers. The layout's content is inflated straight into a caller-supplied parent rather than
 * returned as a separate view, so that parent becomes rootView. bind finds the four children in
 * order and throws with the first missing id.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.ui.calendarview.MonthViewPager;
import com.garviza.ui.calendarview.WeekViewPager;
import com.garviza.veiws.R;

public final class CvLayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final View lineView;

  @NonNull
  public final MonthViewPager monthViewPager;

  @NonNull
  public final WeekViewPager weekViewPager;

  public CvLayoutCalendarViewBinding(@NonNull View rootView, @NonNull FrameLayout frameContent,
      @NonNull View lineView, @NonNull MonthViewPager monthViewPager,
      @NonNull WeekViewPager weekViewPager) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.lineView = lineView;
    this.monthViewPager = monthViewPager;
    this.weekViewPager = weekViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation because the inflated content must be attached to
    // it for bind to find the children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and bind then searches parent, so
    // the result's rootView is parent and not the inflated view.
    inflater.inflate(R.layout.cv_layout_calendar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.line;
      // lineView is kept as a plain View, so a view of any class with the id line is accepted.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.vp_month;
      MonthViewPager monthViewPager = ViewBindings.findChildViewById(rootView, id);
      if (monthViewPager == null) {
        break missingId;
      }

      id = R.id.vp_week;
      WeekViewPager weekViewPager = ViewBindings.findChildViewById(rootView, id);
      if (weekViewPager == null) {
        break missingId;
      }

      return new CvLayoutCalendarViewBinding(rootView, frameContent, lineView, monthViewPager,
          weekViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
