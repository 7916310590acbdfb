/*
 * Binds NpsQAActivity's view fields and click handlers to its layout. The constructor looks up
 * each view by id under the source root, casts it, assigns it to the matching target field and,
 * for clickable views, attaches a DebouncingOnClickListener that forwards to the target's handler
 * method. Those clickable views are also kept in this object's fields so unbind can detach their
 * listeners. unbind nulls every target field and may be called once per binding.
 */
package com.garviza.video.plugin.c314.nps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.PluginEditTextCompat;

public class NpsQAActivity_ViewBinding implements Unbinder {
  private NpsQAActivity target;

  /**
   * The five views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View policyView;
  private View noView;
  private View startView;
  private View nextView;
  private View titleLeftView;

  /**
   * Uses the window's decor view as the root, so the whole activity hierarchy is searched; the
   * content view must already be set.
   */
  public NpsQAActivity_ViewBinding(NpsQAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NpsQAActivity_ViewBinding(final NpsQAActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing from the layout or the
    // view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    target.mLayoutNpsMain = Utils.findRequiredViewAsType(source, R.id.layout_nps_main, "field 'mLayoutNpsMain'", LinearLayout.class);
    target.mTvNpsTitle = Utils.findRequiredViewAsType(source, R.id.tv_nps_title, "field 'mTvNpsTitle'", TextView.class);
    target.mTvStartDesc = Utils.findRequiredViewAsType(source, R.id.tv_start_desc, "field 'mTvStartDesc'", TextView.class);
    // A view used both as a field and as a click target is found once, cast for the field, stored
    // for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_nps_policy, "field 'mTvNpsPolicy' and method 'onClickNpsPolicy'");
    target.mTvNpsPolicy = Utils.castView(view, R.id.tv_nps_policy, "field 'mTvNpsPolicy'", TextView.class);
    policyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps call
    // onClickNpsPolicy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNpsPolicy();
      }
    });
    // The "no" button and the title bar's left image both route to onClickBack.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onClickBack'");
    target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onClickStartQ'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartQ();
      }
    });
    // These views are only assigned to fields; no click handlers are attached.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mImgIsStar = Utils.findRequiredViewAsType(source, R.id.img_is_star, "field 'mImgIsStar'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etEssay = Utils.findRequiredViewAsType(source, R.id.et_essay, "field 'etEssay'", PluginEditTextCompat.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    target.layoutEssay = Utils.findRequiredViewAsType(source, R.id.layout_essay, "field 'layoutEssay'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.layoutStar = Utils.findRequiredViewAsType(source, R.id.layout_star, "field 'layoutStar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClickNextQ'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextQ();
      }
    });
    target.imgPic01 = Utils.findRequiredViewAsType(source, R.id.img_pic01, "field 'imgPic01'", ImageView.class);
    // The title bar's left image gets only a listener; no target field holds it.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NpsQAActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the check holds on later
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mLayoutNpsMain = null;
    target.mTvNpsTitle = null;
    target.mTvStartDesc = null;
    target.mTvNpsPolicy = null;
    target.mTvNo = null;
    target.mTvStart = null;
    target.mNestedScrollView = null;
    target.mImgIsStar = null;
    target.tvQuestion = null;
    target.recyclerView = null;
    target.etEssay = null;
    target.tvTextCount = null;
    target.layoutEssay = null;
    target.ratingBar = null;
    target.tvStar = null;
    target.layoutStar = null;
    target.tvNext = null;
    target.imgPic01 = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    policyView.setOnClickListener(null);
    policyView = null;
    noView.setOnClickListener(null);
    noView = null;
    startView.setOnClickListener(null);
    startView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
