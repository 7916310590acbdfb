/*
 * Binds the views of a gallery screen onto a GalleryExplore instance, wires click handlers on its
 * back, share, select-all, delete and upload views, and undoes all of it on unbind. The
 * constructor looks up each view by id in the source view, checks it against the declared type and
 * stores it in the target's field. The five clickable views are also kept in this class's own
 * fields so that unbind can detach their listeners. unbind must run at most once, after
 * construction, and leaves the target's bound view fields null.
 */
package com.velravik.video.localfile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class GalleryExplore_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private GalleryExplore target;

  /**
   * This field and the four like it keep the clickable views so that unbind can remove their click
   * listeners.
   */
  private View view7f0a00f1;

  private View view7f0a0b28;

  private View view7f0a0ae4;

  private View view7f0a03c3;

  private View view7f0a0e82;

  public GalleryExplore_ViewBinding(final GalleryExplore target) {
    // Used when the target is an activity: its window's decor view is the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public GalleryExplore_ViewBinding(final GalleryExplore target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    // findRequiredView throws if the id is absent from the source; the description string is used
    // only in that exception's message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack', method 'onClick', and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f0a00f1 = view;
    // Wrapped in a DebouncingOnClickListener so that closely repeated taps collapse into one
    // doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back runs both handlers: first the one taking the clicked view, then the no-argument
        // one.
        target.onClick(p0);
        target.onClick();
      }
    });
    // The title id comes from butterknife.R and the delete id from com.garviza.veiws.R. Both must
    // exist in the inflated layout or binding throws.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mThumbGallery = Utils.findRequiredViewAsType(source, R.id.thumb_gallery, "field 'mThumbGallery'", Gallery.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", RelativeLayout.class);
    // The view is cast to HackyGallery, so the layout element must be that class or a subclass, or
    // binding throws.
    target.mThumbGalleryBottom = Utils.findRequiredViewAsType(source, R.id.thumb_gallery_bottom, "field 'mThumbGalleryBottom'", HackyGallery.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    view7f0a0b28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", Button.class);
    view7f0a0ae4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.garviza.veiws.R.id.delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = Utils.castView(view, com.garviza.veiws.R.id.delete, "field 'mDelete'", Button.class);
    view7f0a03c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "field 'mUpload' and method 'onClick'");
    target.mUpload = Utils.castView(view, R.id.upload, "field 'mUpload'", Button.class);
    view7f0a0e82 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPopupBar = Utils.findRequiredViewAsType(source, R.id.popup_bar, "field 'mPopupBar'", FrameLayout.class);
    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryExplore target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBack = null;
    target.mTitle = null;
    target.mThumbGallery = null;
    target.mTitlebar = null;
    target.mThumbGalleryBottom = null;
    target.mShare = null;
    target.mSelectAll = null;
    target.mDelete = null;
    target.mUpload = null;
    target.mPopupBar = null;
    target.mIndexTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the target.
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a0b28.setOnClickListener(null);
    view7f0a0b28 = null;
    view7f0a0ae4.setOnClickListener(null);
    view7f0a0ae4 = null;
    view7f0a03c3.setOnClickListener(null);
    view7f0a03c3 = null;
    view7f0a0e82.setOnClickListener(null);
    view7f0a0e82 = null;
  }
}
