/*
 * Gives typed access to the views of the fragment_doorbell_record layout, found once when bind
 * runs instead of through repeated lookups. The inflate overloads build the tree from the layout
 * and pass its root to bind. bind looks up sixteen child views by id in a fixed order and stops at
 * the first one it can't find, throwing an exception that names that id. Only when every lookup
 * succeeds does it build the binding, whose constructor stores the root and each view in final
 * fields that getRoot and callers read afterwards.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.common.view.HmLoadFooter;
import com.garviza.common.view.HmRefreshHeader;
import com.garviza.doorbell.R;
import com.garviza.doorbell.view.DoorbellControlGroupView;
import com.garviza.doorbell.view.TitleBarView;
import com.garviza.doorbell.view.VideoSuspendStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Unlike a data binding, it observes nothing and keeps no state beyond the view references.
 */
public final class FragmentDoorbellRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnFoldOrExpand;

  @NonNull
  public final DoorbellControlGroupView cgvControl;

  @NonNull
  public final ConstraintLayout clCardContent;

  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final ConstraintLayout clSwiperGuide;

  @NonNull
  public final CardView cvMsgListContainer;

  @NonNull
  public final FrameLayout fragmentContainerMsgList;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIconRecord;

  @NonNull
  public final AppCompatImageView ivSwiperGuide;

  @NonNull
  public final VideoSuspendStatusView playStatus;

  @NonNull
  public final HmLoadFooter rmLoadFooter;

  @NonNull
  public final HmRefreshHeader rmRefreshHeader;

  @NonNull
  public final SmartRefreshLayout srlRecordPager;

  @NonNull
  public final TitleBarView viewTitle;

  @NonNull
  public final ViewPager2 vpDoorbellRecordPage;

  /**
   * Every argument is expected to be non-null; bind calls this only after checking each lookup
   * result.
   */
  public FragmentDoorbellRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnFoldOrExpand, @NonNull DoorbellControlGroupView cgvControl,
      @NonNull ConstraintLayout clCardContent, @NonNull ConstraintLayout clNoData,
      @NonNull ConstraintLayout clSwiperGuide, @NonNull CardView cvMsgListContainer,
      @NonNull FrameLayout fragmentContainerMsgList, @NonNull ImageView ivBackground,
      @NonNull ImageView ivIconRecord, @NonNull AppCompatImageView ivSwiperGuide,
      @NonNull VideoSuspendStatusView playStatus, @NonNull HmLoadFooter rmLoadFooter,
      @NonNull HmRefreshHeader rmRefreshHeader, @NonNull SmartRefreshLayout srlRecordPager,
      @NonNull TitleBarView viewTitle, @NonNull ViewPager2 vpDoorbellRecordPage) {
    this.rootView = rootView;
    this.btnFoldOrExpand = btnFoldOrExpand;
    this.cgvControl = cgvControl;
    this.clCardContent = clCardContent;
    this.clNoData = clNoData;
    this.clSwiperGuide = clSwiperGuide;
    this.cvMsgListContainer = cvMsgListContainer;
    this.fragmentContainerMsgList = fragmentContainerMsgList;
    this.ivBackground = ivBackground;
    this.ivIconRecord = ivIconRecord;
    this.ivSwiperGuide = ivSwiperGuide;
    this.playStatus = playStatus;
    this.rmLoadFooter = rmLoadFooter;
    this.rmRefreshHeader = rmRefreshHeader;
    this.srlRecordPager = srlRecordPager;
    this.viewTitle = viewTitle;
    this.vpDoorbellRecordPage = vpDoorbellRecordPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, cast to ConstraintLayout once at construction.
    return rootView;
  }

  @NonNull
  public static FragmentDoorbellRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached, so
    // the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorbellRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed even though attachment is off here, so the inflater can build layout
    // parameters that fit that parent; attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_doorbell_record, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDoorbellRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below and skips construction, and
    // the block can only finish normally through its return.
    missingId: {
      id = R.id.btn_fold_or_expand;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none has this id; a view of another type with this id fails with a
      // ClassCastException at this assignment.
      AppCompatImageView btnFoldOrExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnFoldOrExpand == null) {
        break missingId;
      }

      id = R.id.cgv_control;
      DoorbellControlGroupView cgvControl = ViewBindings.findChildViewById(rootView, id);
      if (cgvControl == null) {
        break missingId;
      }

      id = R.id.cl_card_content;
      ConstraintLayout clCardContent = ViewBindings.findChildViewById(rootView, id);
      if (clCardContent == null) {
        break missingId;
      }

      // Example: if the layout lacks cl_no_data, the four lookups above succeed, id is left at
      // R.id.cl_no_data and the exception names that resource.
      id = R.id.cl_no_data;
      ConstraintLayout clNoData = ViewBindings.findChildViewById(rootView, id);
      if (clNoData == null) {
        break missingId;
      }

      id = R.id.cl_swiper_guide;
      ConstraintLayout clSwiperGuide = ViewBindings.findChildViewById(rootView, id);
      if (clSwiperGuide == null) {
        break missingId;
      }

      id = R.id.cv_msg_list_container;
      CardView cvMsgListContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvMsgListContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_msg_list;
      FrameLayout fragmentContainerMsgList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerMsgList == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon_record;
      ImageView ivIconRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRecord == null) {
        break missingId;
      }

      id = R.id.iv_swiper_guide;
      AppCompatImageView ivSwiperGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivSwiperGuide == null) {
        break missingId;
      }

      id = R.id.play_status;
      VideoSuspendStatusView playStatus = ViewBindings.findChildViewById(rootView, id);
      if (playStatus == null) {
        break missingId;
      }

      id = R.id.rm_load_footer;
      HmLoadFooter rmLoadFooter = ViewBindings.findChildViewById(rootView, id);
      if (rmLoadFooter == null) {
        break missingId;
      }

      id = R.id.rm_refresh_header;
      HmRefreshHeader rmRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (rmRefreshHeader == null) {
        break missingId;
      }

      id = R.id.srl_record_pager;
      SmartRefreshLayout srlRecordPager = ViewBindings.findChildViewById(rootView, id);
      if (srlRecordPager == null) {
        break missingId;
      }

      id = R.id.view_title;
      TitleBarView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all sixteen views were found.
      id = R.id.vp_doorbell_record_page;
      ViewPager2 vpDoorbellRecordPage = ViewBindings.findChildViewById(rootView, id);
      if (vpDoorbellRecordPage == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a ConstraintLayout; any other root
      // fails here with a ClassCastException.
      return new FragmentDoorbellRecordBinding((ConstraintLayout) rootView, btnFoldOrExpand,
          cgvControl, clCardContent, clNoData, clSwiperGuide, cvMsgListContainer,
          fragmentContainerMsgList, ivBackground, ivIconRecord, ivSwiperGuide, playStatus,
          rmLoadFooter, rmRefreshHeader, srlRecordPager, viewTitle, vpDoorbellRecordPage);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
