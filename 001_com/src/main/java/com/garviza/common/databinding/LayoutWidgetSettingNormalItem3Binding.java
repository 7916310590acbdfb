/*
 * Binds the third normal-item settings row, which adds an AudioPlayView and a picture ImageView to
 * the text, icon and loading views of the plain row. inflate and inflateWithParent both end in
 * bind. bind resolves ten child views by id and hands them, with the root cast to LinearLayout, to
 * the constructor. A missing id aborts with an exception naming that id, so a returned binding
 * never holds a null child-view field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.AudioPlayView;

/**
 * A view binding class for the layout {@code layout_widget_setting_normal_item3}.
 *
 *
 * <p>To get an instance of {@link LayoutWidgetSettingNormalItem3Binding}:
 * <pre>{@code
 * LayoutWidgetSettingNormalItem3Binding binding = LayoutWidgetSettingNormalItem3Binding.inflate(layoutInflater);
 * }</pre>
 *
 * <p>{@link LayoutWidgetSettingNormalItem3Binding} also offers additional APIs to accommodate different
 * use-cases:
 * <ul>
 *     <li>
 *          {@link LayoutWidgetSettingNormalItem3Binding#inflate(LayoutInflater)}: This API should be used when your
 *          view binding is not required to be merged into another layout.
 *     </li>
 *     <li>
 *         {@link LayoutWidgetSettingNormalItem3Binding#inflateWithParent(LayoutInflater, ViewGroup, boolean)}: inflates
 *         the layout for a parent and optionally attaches it.
 *     </li>
 *     <li>
 *          {@link #getRoot()}: This API will return the root view, which is just another way of
 *          retrieving the root view without hard casting the type.
 *     </li>
 * </ul>
 */
public final class LayoutWidgetSettingNormalItem3Binding implements ViewBinding {
  /**
   * The layout root itself, returned by getRoot; it is not looked up by id but taken from the view
   * passed to bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AudioPlayView audioPlayView;

  @NonNull
  public final ImageView itemPic;

  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final TextView normalItemReloadText;

  @NonNull
  public final TextView normalItemSubText;

  @NonNull
  public final TextView normalItemText;

  @NonNull
  public final ImageView normalRightIcon;

  @NonNull
  public final TextView normalStatusText;

  @NonNull
  public final ImageView redPointForNew;

  @NonNull
  public final ImageView switchableItemGuideHelp;

  /**
   * Plain field assignment in the order of the parameters; callers other than bind get no check
   * that these views come from rootLayout.
   */
  public LayoutWidgetSettingNormalItem3Binding(@NonNull LinearLayout rootLayout,
      @NonNull AudioPlayView audioPlayView, @NonNull ImageView itemPic,
      @NonNull AppCompatImageView loadingApngView, @NonNull TextView normalItemReloadText,
      @NonNull TextView normalItemSubText, @NonNull TextView normalItemText,
      @NonNull ImageView normalRightIcon, @NonNull TextView normalStatusText,
      @NonNull ImageView redPointForNew, @NonNull ImageView switchableItemGuideHelp) {
    this.rootLayout = rootLayout;
    this.audioPlayView = audioPlayView;
    this.itemPic = itemPic;
    this.loadingApngView = loadingApngView;
    this.normalItemReloadText = normalItemReloadText;
    this.normalItemSubText = normalItemSubText;
    this.normalItemText = normalItemText;
    this.normalRightIcon = normalRightIcon;
    this.normalStatusText = normalStatusText;
    this.redPointForNew = redPointForNew;
    this.switchableItemGuideHelp = switchableItemGuideHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetSettingNormalItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflateWithParent with a null parent and no attach, so the row is created detached
    // and without parent layout parameters.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItem3Binding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for that container, while false
    // keeps the returned view the row root that bind expects.
    View root = inflater.inflate(R.layout.layout_widget_setting_normal_item3, parent, false);

    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // without a check.
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItem3Binding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in sequence, each first storing its id. A null result breaks out here
    // with id set to that lookup, so if several views are missing, the earliest one in this
    // sequence is reported.
    missingId: {
      id = R.id.audio_play_view;
      // Cast to AudioPlayView; if the view with this id is of another class, the cast throws
      // ClassCastException instead of reaching the missing-id path.
      AudioPlayView audioPlayView = (AudioPlayView) ViewBindings.findChildViewById(rootView, id);
      if (audioPlayView == null) {
        break missingId;
      }

      id = R.id.iv_item_pic;
      ImageView itemPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemPic == null) {
        break missingId;
      }

      id = R.id.loading_apng_view;
      AppCompatImageView loadingApngView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      id = R.id.normal_item_reload_text;
      TextView normalItemReloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalItemReloadText == null) {
        break missingId;
      }

      id = R.id.normal_item_sub_text;
      TextView normalItemSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalItemSubText == null) {
        break missingId;
      }

      id = R.id.normal_item_text;
      TextView normalItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalItemText == null) {
        break missingId;
      }

      id = R.id.normal_right_icon;
      ImageView normalRightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (normalRightIcon == null) {
        break missingId;
      }

      id = R.id.normal_status_text;
      TextView normalStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalStatusText == null) {
        break missingId;
      }

      id = R.id.red_point_for_new;
      ImageView redPointForNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redPointForNew == null) {
        break missingId;
      }

      id = R.id.switchable_item_guide_help;
      ImageView switchableItemGuideHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchableItemGuideHelp == null) {
        break missingId;
      }

      // Only reached after all ten lookups returned non-null views; the argument order must match
      // the constructor's parameters.
      return new LayoutWidgetSettingNormalItem3Binding((LinearLayout) rootView, audioPlayView,
          itemPic, loadingApngView, normalItemReloadText, normalItemSubText, normalItemText,
          normalRightIcon, normalStatusText, redPointForNew, switchableItemGuideHelp);
    }
    // Converts the failing numeric id to its full resource name, such as package:id/iv_item_pic,
    // for the message. A NullPointerException is thrown in place of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
