/*
 * Wires an EPhotoCard to its layout. The constructor finds each required child view by id, casts
 * it into the card's field, and attaches debounced click listeners that forward to the card's
 * onClick. unbind reverses all of it.
 */
package com.velravik.video.digitalphotos;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class EPhotoCard_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which is how a repeated unbind is detected.
   */
  private EPhotoCard target;

  private View tipsFooterView;

  private View shareView;

  public EPhotoCard_ViewBinding(EPhotoCard target) {
    // The card is both target and source, since its children are inflated into the card itself.
    this(target, target);
  }

  public EPhotoCard_ViewBinding(final EPhotoCard target, View source) {
    this.target = target;

    View view;
    target.mEphotoIcon = Utils.findRequiredViewAsType(source, R.id.ephoto_icon, "field 'mEphotoIcon'", ImageView.class);
    target.mDeviceWifiStatus = Utils.findRequiredViewAsType(source, R.id.device_wifi_status, "field 'mDeviceWifiStatus'", TextView.class);
    target.mTipsBody = Utils.findRequiredViewAsType(source, R.id.tips_body, "field 'mTipsBody'", TextView.class);
    // The two clickable views are found and cast in separate steps so the raw view can be kept in
    // a field. unbind needs that view to remove its listener.
    view = Utils.findRequiredView(source, R.id.tips_footer, "field 'mTipsFooter' and method 'onClick'");
    target.mTipsFooter = Utils.castView(view, R.id.tips_footer, "field 'mTipsFooter'", TextView.class);
    tipsFooterView = view;
    // Both listeners call the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
    target.mDevAliasTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_alias, "field 'mDevAliasTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EPhotoCard target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEphotoIcon = null;
    target.mDeviceWifiStatus = null;
    target.mTipsBody = null;
    target.mTipsFooter = null;
    target.mShare = null;
    target.mFrom = null;
    target.mUser = null;
    target.mDevAliasTv = null;

    // Removing the listeners drops the anonymous classes that still hold a reference to the card.
    tipsFooterView.setOnClickListener(null);
    tipsFooterView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
