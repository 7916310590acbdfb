/*
 * Binds the message delete screen's layout to typed fields. inflate builds the view tree, and bind
 * looks up each required child by id, wrapping the three included layouts in their own binding
 * classes. Lookup stops at the first id it cannot find, and bind then throws with that id's
 * resource name. Otherwise all nine fields are set once and never change.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityMessageDelete2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MsgDeletePopupBarBinding bottomview;

  @NonNull
  public final TextView currentlyNoFile;

  @NonNull
  public final RecyclerView deleteMsgRl;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final RelativeLayout noDataRl;

  @NonNull
  public final RecyclerView recyclerViewSelectDate;

  @NonNull
  public final SpecialMessageRetryLayoutBinding retryRl;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Stores references only; bind is where the existence of every view is checked.
   */
  public ActivityMessageDelete2Binding(@NonNull LinearLayout rootView,
      @NonNull MsgDeletePopupBarBinding bottomview, @NonNull TextView currentlyNoFile,
      @NonNull RecyclerView deleteMsgRl, @NonNull ImageView imgCalendar,
      @NonNull RelativeLayout noDataRl, @NonNull RecyclerView recyclerViewSelectDate,
      @NonNull SpecialMessageRetryLayoutBinding retryRl, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.bottomview = bottomview;
    this.currentlyNoFile = currentlyNoFile;
    this.deleteMsgRl = deleteMsgRl;
    this.imgCalendar = imgCalendar;
    this.noDataRl = noDataRl;
    this.recyclerViewSelectDate = recyclerViewSelectDate;
    this.retryRl = retryRl;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received as its root view.
    return rootView;
  }

  @NonNull
  public static ActivityMessageDelete2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDelete2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but does not attach here. Attaching is done by
    // hand below so that bind receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_delete2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDelete2Binding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing.
    int id;
    // Lookups run in a fixed order and id is updated before each one, so after a break it names
    // the first missing view. For example, a layout lacking img_calendar fails there even if later
    // ids are also absent.
    missingId: {
      id = R.id.bottomview;
      View bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }
      // The included bar's own bind checks its children and may throw before the remaining ids
      // here are checked.
      MsgDeletePopupBarBinding binding_bottomview = MsgDeletePopupBarBinding.bind(bottomview);

      id = R.id.currently_no_file;
      TextView currentlyNoFile = ViewBindings.findChildViewById(rootView, id);
      if (currentlyNoFile == null) {
        break missingId;
      }

      id = R.id.delete_msg_rl;
      RecyclerView deleteMsgRl = ViewBindings.findChildViewById(rootView, id);
      if (deleteMsgRl == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.no_data_rl;
      RelativeLayout noDataRl = ViewBindings.findChildViewById(rootView, id);
      if (noDataRl == null) {
        break missingId;
      }

      id = R.id.recycler_view_select_date;
      RecyclerView recyclerViewSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelectDate == null) {
        break missingId;
      }

      id = R.id.retry_rl;
      View retryRl = ViewBindings.findChildViewById(rootView, id);
      if (retryRl == null) {
        break missingId;
      }
      SpecialMessageRetryLayoutBinding binding_retryRl = SpecialMessageRetryLayoutBinding.bind(retryRl);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // rootView must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityMessageDelete2Binding((LinearLayout) rootView, binding_bottomview,
          currentlyNoFile, deleteMsgRl, imgCalendar, noDataRl, recyclerViewSelectDate,
          binding_retryRl, binding_titlebar);
    }
    // getResourceName gives the full package:type/entry form of the id, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
