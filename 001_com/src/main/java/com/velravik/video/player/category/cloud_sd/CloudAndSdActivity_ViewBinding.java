/*
 * Wires CloudAndSdActivity's view fields and clicks to a view tree. The constructor looks up each
 * required view by id and stores it in the matching field. It also attaches debounced click
 * listeners to the back and cloud icons that forward to the activity's onClick. unbind undoes this
 * by clearing the fields and detaching the listeners, and it may run only once.
 */
package com.velravik.video.player.category.cloud_sd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class CloudAndSdActivity_ViewBinding implements Unbinder {
  private CloudAndSdActivity target;

  private View cloudSdBackView;

  private View cloudSdCloudView;

  public CloudAndSdActivity_ViewBinding(CloudAndSdActivity target) {
    // This form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CloudAndSdActivity_ViewBinding(final CloudAndSdActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.cloud_sd_back, "field 'cloudSdBack' and method 'onClick'");
    target.cloudSdBack = Utils.castView(view, R.id.cloud_sd_back, "field 'cloudSdBack'", ImageView.class);
    // The view is kept so unbind can detach its listener later.
    cloudSdBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleCenterLeft = Utils.findRequiredViewAsType(source, R.id.title_center_left, "field 'titleCenterLeft'", CheckBox.class);
    target.titleCenterRight = Utils.findRequiredViewAsType(source, R.id.title_center_right, "field 'titleCenterRight'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cloud_sd_cloud, "field 'cloudSdCloud' and method 'onClick'");
    target.cloudSdCloud = Utils.castView(view, R.id.cloud_sd_cloud, "field 'cloudSdCloud'", ImageView.class);
    cloudSdCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cloudSdFragment = Utils.findRequiredViewAsType(source, R.id.cloud_sd_fragment, "field 'cloudSdFragment'", RelativeLayout.class);
    target.videoTitleBar = Utils.findRequiredViewAsType(source, R.id.cloud_sd_title_bar, "field 'videoTitleBar'", RelativeLayout.class);
    // title_divider is a plain View field, so no type is given to check against.
    target.title_divider = Utils.findRequiredView(source, R.id.layout_video_divider, "field 'title_divider'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.titleSingle = Utils.findRequiredViewAsType(source, R.id.title_single, "field 'titleSingle'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudAndSdActivity target = this.target;
    // A second call throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cloudSdBack = null;
    target.titleCenterLeft = null;
    target.titleCenterRight = null;
    target.cloudSdCloud = null;
    target.cloudSdFragment = null;
    target.videoTitleBar = null;
    target.title_divider = null;
    target.titleLayout = null;
    target.titleSingle = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    cloudSdBackView.setOnClickListener(null);
    cloudSdBackView = null;
    cloudSdCloudView.setOnClickListener(null);
    cloudSdCloudView = null;
  }
}
