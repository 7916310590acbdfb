/*
 * Connects a UserFaceLandscapeAdapter.ViewHolder to the icon and body views of an inflated item,
 * and removes that link on unbind. The constructor looks up each view by id and casts it to the
 * field's type, throwing if a view is missing or has another type. unbind may run only once.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.video.view.CircleImageView;

public class UserFaceLandscapeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFaceLandscapeAdapter.ViewHolder target;

  @UiThread
  public UserFaceLandscapeAdapter$ViewHolder_ViewBinding(UserFaceLandscapeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.user_face_icon = Utils.findRequiredViewAsType(source, R.id.user_face_icon, "field 'user_face_icon'", CircleImageView.class);
    target.face_landscape_body = Utils.findRequiredViewAsType(source, R.id.face_landscape_body, "field 'face_landscape_body'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFaceLandscapeAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_face_icon = null;
    target.face_landscape_body = null;
  }
}
