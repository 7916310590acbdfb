/*
 * Holds typed references to the views of the item_alarm_message_gridview layout through the view
 * binding library, with no rebind cycle. Both inflate paths inflate the layout and pass its root
 * to bind. bind looks up eleven child views by id and builds the binding only if every one is
 * found. Otherwise it throws with the resource name of the first id it could not find. The fields
 * are final and set once, and getRoot returns the ConstraintLayout that the lookups searched from.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.view.CircleProgress;
import com.garviza.doorbell.R;

public final class ItemAlarmMessageGridviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView duration;

  /**
   * Field names follow the XML ids as they are written: fl_downloadCompleted keeps its underscore
   * from R.id.fl_downloadCompleted, while tvMsgTime comes from R.id.tv_msg_time.
   */
  @NonNull
  public final FrameLayout fl_downloadCompleted;

  @NonNull
  public final FrameLayout fl_downloading;

  @NonNull
  public final FrameLayout flPlayCompleted;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivDownloadCompleted;

  @NonNull
  public final CircleProgress messageDownView;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgType;

  /**
   * A FrameLayout, not a TextView, despite the tv prefix; the type matches the view found under
   * R.id.tv_playing.
   */
  @NonNull
  public final FrameLayout tvPlaying;

  @NonNull
  public final View viewMongolian;

  /**
   * Does no checks of its own; bind is the path that makes sure every argument is a view that was
   * actually found.
   */
  public ItemAlarmMessageGridviewBinding(@NonNull ConstraintLayout root,
      @NonNull TextView duration, @NonNull FrameLayout fl_downloadCompleted,
      @NonNull FrameLayout fl_downloading, @NonNull FrameLayout flPlayCompleted,
      @NonNull ImageView img, @NonNull ImageView ivDownloadCompleted,
      @NonNull CircleProgress messageDownView, @NonNull TextView tvMsgTime,
      @NonNull TextView tvMsgType, @NonNull FrameLayout tvPlaying, @NonNull View viewMongolian) {
    this.root = root;
    this.duration = duration;
    this.fl_downloadCompleted = fl_downloadCompleted;
    this.fl_downloading = fl_downloading;
    this.flPlayCompleted = flPlayCompleted;
    this.img = img;
    this.ivDownloadCompleted = ivDownloadCompleted;
    this.messageDownView = messageDownView;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgType = tvMsgType;
    this.tvPlaying = tvPlaying;
    this.viewMongolian = viewMongolian;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlarmMessageGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmMessageGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view by hand afterwards. With true, the inflater would
    // return the parent instead of the inflated root, and bind must search from the inflated root.
    View root = inflater.inflate(R.layout.item_alarm_message_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if any required child is absent, so removing or renaming an id in the layout fails
    // here at runtime, not at compile time.
    return bind(root);
  }

  @NonNull
  public static ItemAlarmMessageGridviewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found. Example: if R.id.img is missing, the first four lookups succeed, id holds R.id.img
    // when the break runs, and the message reports that name.
    missingId: {
      id = R.id.duration;
      // Searches only the descendants of rootView; a view with the same id elsewhere in the window
      // does not count.
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fl_downloadCompleted;
      FrameLayout fl_downloadCompleted = ViewBindings.findChildViewById(rootView, id);
      if (fl_downloadCompleted == null) {
        break missingId;
      }

      id = R.id.fl_downloading;
      FrameLayout fl_downloading = ViewBindings.findChildViewById(rootView, id);
      if (fl_downloading == null) {
        break missingId;
      }

      id = R.id.flPlayCompleted;
      FrameLayout flPlayCompleted = ViewBindings.findChildViewById(rootView, id);
      if (flPlayCompleted == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivDownloadCompleted;
      ImageView ivDownloadCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadCompleted == null) {
        break missingId;
      }

      id = R.id.message_down_view;
      CircleProgress messageDownView = ViewBindings.findChildViewById(rootView, id);
      if (messageDownView == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_type;
      TextView tvMsgType = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgType == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      FrameLayout tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.view_mongolian;
      View viewMongolian = ViewBindings.findChildViewById(rootView, id);
      if (viewMongolian == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemAlarmMessageGridviewBinding((ConstraintLayout) rootView, duration,
          fl_downloadCompleted, fl_downloading, flPlayCompleted, img, ivDownloadCompleted,
          messageDownView, tvMsgTime, tvMsgType, tvPlaying, viewMongolian);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing; only the text differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
