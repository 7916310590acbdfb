/*
 * Gathers the view references of the edition1_activity_video screen, whose root is a
 * RelativeLayout. bind searches the tree below the root for every required id in a fixed order.
 * Included sub-layouts are wrapped in their own binding classes through their bind methods, so
 * callers reach nested views as fields of fields. If any lookup returns null, control leaves the
 * labelled block holding that id, and one exception names the first absent view. inflate only
 * creates the tree and defers to bind, so binding an already inflated view works the same way.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.quaterel.timeline.widget.TimelineScrollView;

public final class Edition1ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView allAlarm;

  /**
   * This is a nested binding for an included layout, not a view. Its own children are reached
   * through its fields.
   */
  @NonNull
  public final Edition1VideoBottomBinding bottom;

  @NonNull
  public final ProgressBar cloudProgress;

  @NonNull
  public final TextView cloudTip;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView edition1Overall;

  @NonNull
  public final ImageView edition1RecordContentType;

  @NonNull
  public final ImageView edition1RecordType;

  @NonNull
  public final ImageView edition1Voice;

  @NonNull
  public final LinearLayout exceptionLayout;

  /**
   * This is a nested binding built from the view found under ir_control_layout.
   */
  @NonNull
  public final IrControlLayoutBinding irControlLayout;

  @NonNull
  public final ImageView itemCloud;

  @NonNull
  public final ImageView itemLive;

  @NonNull
  public final ImageView itemSd;

  /**
   * This is a nested binding of type LayoutOverallDrawBinding, wrapped around the view found under
   * layout_overall.
   */
  @NonNull
  public final LayoutOverallDrawBinding layoutOverall;

  /**
   * This nested binding wraps the layout_purchase_inner view.
   */
  @NonNull
  public final LayoutEditon1PurchaseInnerBinding layoutPurchaseInner;

  @NonNull
  public final LinearLayout layoutRecordType;

  /**
   * This nested binding wraps the layout_try_use_inner view.
   */
  @NonNull
  public final LayoutEdition1TryUseInnerBinding layoutTryUseInner;

  @NonNull
  public final ImageView noCloudFlag;

  @NonNull
  public final RelativeLayout operate;

  /**
   * This nested binding wraps the view found under pana_guid_ly.
   */
  @NonNull
  public final Edition1PanaGuidLyBinding panaGuidLy;

  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final RelativeLayout playerLayoutWrap;

  /**
   * The timeline scroller is a custom view from an outside widget package, found like any other
   * child by its id.
   */
  @NonNull
  public final TimelineScrollView scrollView;

  @NonNull
  public final ImageView thumb;

  /**
   * This nested binding wraps the title_layout view.
   */
  @NonNull
  public final Edition1VideoPlayerTitleBinding titleLayout;

  /**
   * The constructor stores the references as given and checks nothing. Only bind guarantees they
   * are non-null and come from one tree.
   */
  public Edition1ActivityVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allAlarm, @NonNull Edition1VideoBottomBinding bottom,
      @NonNull ProgressBar cloudProgress, @NonNull TextView cloudTip, @NonNull TextView day,
      @NonNull ImageView edition1Overall, @NonNull ImageView edition1RecordContentType,
      @NonNull ImageView edition1RecordType, @NonNull ImageView edition1Voice,
      @NonNull LinearLayout exceptionLayout, @NonNull IrControlLayoutBinding irControlLayout,
      @NonNull ImageView itemCloud, @NonNull ImageView itemLive, @NonNull ImageView itemSd,
      @NonNull LayoutOverallDrawBinding layoutOverall,
      @NonNull LayoutEditon1PurchaseInnerBinding layoutPurchaseInner,
      @NonNull LinearLayout layoutRecordType,
      @NonNull LayoutEdition1TryUseInnerBinding layoutTryUseInner, @NonNull ImageView noCloudFlag,
      @NonNull RelativeLayout operate, @NonNull Edition1PanaGuidLyBinding panaGuidLy,
      @NonNull FrameLayout playerLayout, @NonNull RelativeLayout playerLayoutWrap,
      @NonNull TimelineScrollView scrollView, @NonNull ImageView thumb,
      @NonNull Edition1VideoPlayerTitleBinding titleLayout) {
    this.rootView = rootView;
    this.allAlarm = allAlarm;
    this.bottom = bottom;
    this.cloudProgress = cloudProgress;
    this.cloudTip = cloudTip;
    this.day = day;
    this.edition1Overall = edition1Overall;
    this.edition1RecordContentType = edition1RecordContentType;
    this.edition1RecordType = edition1RecordType;
    this.edition1Voice = edition1Voice;
    this.exceptionLayout = exceptionLayout;
    this.irControlLayout = irControlLayout;
    this.itemCloud = itemCloud;
    this.itemLive = itemLive;
    this.itemSd = itemSd;
    this.layoutOverall = layoutOverall;
    this.layoutPurchaseInner = layoutPurchaseInner;
    this.layoutRecordType = layoutRecordType;
    this.layoutTryUseInner = layoutTryUseInner;
    this.noCloudFlag = noCloudFlag;
    this.operate = operate;
    this.panaGuidLy = panaGuidLy;
    this.playerLayout = playerLayout;
    this.playerLayoutWrap = playerLayoutWrap;
    this.scrollView = scrollView;
    this.thumb = thumb;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root stays detached until the optional
    // addView. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.edition1_activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1ActivityVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Each step below sets id before its lookup. As a result, after any break, id still holds
    // exactly the view that could not be found.
    missingId: {
      // Lookups run top to bottom, so only the first absent id is ever reported, even if several
      // are missing.
      id = R.id.allalarm;
      // The lookup is generic and the cast happens at this assignment. A view of another type
      // under this id throws ClassCastException rather than being reported as missing.
      TextView allAlarm = ViewBindings.findChildViewById(rootView, id);
      if (allAlarm == null) {
        break missingId;
      }

      id = R.id.bottom;
      // Included layouts are first found as plain View so that the null check can run before
      // wrapping.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // The nested bind does its own required lookups. A child missing inside the include throws
      // from there, with that child's name, and never reaches this method's message.
      Edition1VideoBottomBinding bindingBottom = Edition1VideoBottomBinding.bind(bottom);

      id = R.id.cloud_progress;
      ProgressBar cloudProgress = ViewBindings.findChildViewById(rootView, id);
      if (cloudProgress == null) {
        break missingId;
      }

      id = R.id.cloud_tip;
      TextView cloudTip = ViewBindings.findChildViewById(rootView, id);
      if (cloudTip == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.edition1_overall;
      ImageView edition1Overall = ViewBindings.findChildViewById(rootView, id);
      if (edition1Overall == null) {
        break missingId;
      }

      id = R.id.edition1_record_content_type;
      ImageView edition1RecordContentType = ViewBindings.findChildViewById(rootView, id);
      if (edition1RecordContentType == null) {
        break missingId;
      }

      id = R.id.edition1_record_type;
      ImageView edition1RecordType = ViewBindings.findChildViewById(rootView, id);
      if (edition1RecordType == null) {
        break missingId;
      }

      id = R.id.edition1_voice;
      ImageView edition1Voice = ViewBindings.findChildViewById(rootView, id);
      if (edition1Voice == null) {
        break missingId;
      }

      id = R.id.exception_layout;
      LinearLayout exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }

      id = R.id.ir_control_layout;
      View irControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (irControlLayout == null) {
        break missingId;
      }
      // This wraps the found include. Any failure inside IrControlLayoutBinding.bind propagates
      // unchanged.
      IrControlLayoutBinding bindingIrControlLayout = IrControlLayoutBinding.bind(irControlLayout);

      id = R.id.item_cloud;
      ImageView itemCloud = ViewBindings.findChildViewById(rootView, id);
      if (itemCloud == null) {
        break missingId;
      }

      id = R.id.item_live;
      ImageView itemLive = ViewBindings.findChildViewById(rootView, id);
      if (itemLive == null) {
        break missingId;
      }

      id = R.id.item_sd;
      ImageView itemSd = ViewBindings.findChildViewById(rootView, id);
      if (itemSd == null) {
        break missingId;
      }

      id = R.id.layout_overall;
      View layoutOverall = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverall == null) {
        break missingId;
      }
      // This wraps the layout_overall include, and the same propagation of nested failures
      // applies.
      LayoutOverallDrawBinding bindingLayoutOverall = LayoutOverallDrawBinding.bind(layoutOverall);

      id = R.id.layout_purchase_inner;
      View layoutPurchaseInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseInner == null) {
        break missingId;
      }
      // This wraps the purchase include. The nested class's own required views are checked inside
      // its bind.
      LayoutEditon1PurchaseInnerBinding bindingLayoutPurchaseInner = LayoutEditon1PurchaseInnerBinding.bind(layoutPurchaseInner);

      id = R.id.layout_record_type;
      LinearLayout layoutRecordType = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordType == null) {
        break missingId;
      }

      id = R.id.layout_try_use_inner;
      View layoutTryUseInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutTryUseInner == null) {
        break missingId;
      }
      // This wraps the try-use include.
      LayoutEdition1TryUseInnerBinding bindingLayoutTryUseInner = LayoutEdition1TryUseInnerBinding.bind(layoutTryUseInner);

      id = R.id.no_cloud_flag;
      ImageView noCloudFlag = ViewBindings.findChildViewById(rootView, id);
      if (noCloudFlag == null) {
        break missingId;
      }

      id = R.id.operate;
      RelativeLayout operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.pana_guid_ly;
      View panaGuidLy = ViewBindings.findChildViewById(rootView, id);
      if (panaGuidLy == null) {
        break missingId;
      }
      // This wraps the pana_guid_ly include, with nested failures propagating as above.
      Edition1PanaGuidLyBinding bindingPanaGuidLy = Edition1PanaGuidLyBinding.bind(panaGuidLy);

      id = R.id.player_layout;
      FrameLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.player_layout_wrap;
      RelativeLayout playerLayoutWrap = ViewBindings.findChildViewById(rootView, id);
      if (playerLayoutWrap == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // The value is assigned as the custom scroller type, so a plain view under this id would
      // fail the cast here.
      TimelineScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // This wraps the last include. Reaching the return below means every one of the required
      // lookups succeeded.
      Edition1VideoPlayerTitleBinding bindingTitleLayout = Edition1VideoPlayerTitleBinding.bind(titleLayout);

      // The root is cast here, after the child checks. A non-RelativeLayout root would therefore
      // pass every lookup and still fail at this point.
      return new Edition1ActivityVideoBinding((RelativeLayout) rootView, allAlarm, bindingBottom,
          cloudProgress, cloudTip, day, edition1Overall, edition1RecordContentType,
          edition1RecordType, edition1Voice, exceptionLayout, bindingIrControlLayout, itemCloud,
          itemLive, itemSd, bindingLayoutOverall, bindingLayoutPurchaseInner, layoutRecordType,
          bindingLayoutTryUseInner, noCloudFlag, operate, bindingPanaGuidLy, playerLayout,
          playerLayoutWrap, scrollView, thumb, bindingTitleLayout);
    }
    // getResourceName turns the numeric id into its resource name. For example, if cloud_tip were
    // absent, id would hold R.id.cloud_tip, and the message would end with that name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
