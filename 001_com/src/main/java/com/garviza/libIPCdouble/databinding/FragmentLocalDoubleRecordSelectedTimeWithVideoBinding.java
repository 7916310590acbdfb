/*
 * Declares final references to the views and two included bindings of the
 * fragment_local_double_record_selected_time_with_video layout, twenty fields in all. A subclass
 * finds each one and passes it to the constructor once. The static inflate and bind overloads
 * resolve a binding for this layout through ViewDataBinding and cast it to this type. They use
 * DataBindingUtil's default component when none is given.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.LayoutIjkMobilePlayBinding;
import com.garviza.common.databinding.LayoutRecordPicTextBinding;
import com.garviza.common.view.DemoTimeLineView;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class FragmentLocalDoubleRecordSelectedTimeWithVideoBinding extends ViewDataBinding {

    /**
     * Slot 2 in the subclass's bindings array: the ConstraintLayout that hosts the
     * layout_record_pic_text include.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    /**
     * Taken from cv_player_view, slot 5.
     */
    @NonNull
    public final CardView playerCardView;

    @NonNull
    public final ImageView channelSelectImage;

    @NonNull
    public final ImageView dayImage;

    @NonNull
    public final ImageView muteImage;

    @NonNull
    public final ImageView pauseResumeImage;

    /**
     * Taken from layout_bottom, slot 18.
     */
    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * Included layout_ijk_mobile_play binding, slot 3; the subclass links it with
     * setContainedBinding and forwards invalidation, lifecycle owner and execution to it.
     */
    @NonNull
    public final LayoutIjkMobilePlayBinding ijkMobilePlayLayout;

    @NonNull
    public final LinearLayout channelLayout;

    @NonNull
    public final LinearLayout dayLayout;

    /**
     * Taken from the mutliPlayerView id, slot 6.
     */
    @NonNull
    public final MultiPlayerView mutliPlayerView;

    /**
     * Taken from nsPhoneSize, slot 21; videoSizeItem and videoTimeItem come from nsVideoSize (19)
     * and nsVideoTime (20), so field order is not slot order.
     */
    @NonNull
    public final NormalSettingItem phoneSizeItem;

    @NonNull
    public final NormalSettingItem videoSizeItem;

    @NonNull
    public final NormalSettingItem videoTimeItem;

    @NonNull
    public final PlayStatusView playStatusView;

    /**
     * Taken from time_line, slot 16.
     */
    @NonNull
    public final DemoTimeLineView timeLineView;

    @NonNull
    public final TextView channelSelectText;

    /**
     * Taken from tv_date_select, slot 11.
     */
    @NonNull
    public final TextView tvDateSelect;

    @NonNull
    public final TextView selectedDescText;

    /**
     * Included layout_record_pic_text binding, slot 4, kept in step with this binding the same way
     * as ijkMobilePlayLayout.
     */
    @NonNull
    public final LayoutRecordPicTextBinding recordPicTextLayout;

    /**
     * Arguments are matched by position; four ImageViews, three NormalSettingItems and three
     * TextViews sit side by side, so swapping two of one type still compiles but binds the wrong
     * view to a field.
     */
    public FragmentLocalDoubleRecordSelectedTimeWithVideoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootConstraintLayout, CardView playerCardView,
            ImageView channelSelectImage, ImageView dayImage, ImageView muteImage,
            ImageView pauseResumeImage, LinearLayout layoutBottom,
            LayoutIjkMobilePlayBinding ijkMobilePlayLayout, LinearLayout channelLayout,
            LinearLayout dayLayout, MultiPlayerView mutliPlayerView,
            NormalSettingItem phoneSizeItem, NormalSettingItem videoSizeItem,
            NormalSettingItem videoTimeItem, PlayStatusView playStatusView, DemoTimeLineView timeLineView,
            TextView channelSelectText, TextView tvDateSelect, TextView selectedDescText,
            LayoutRecordPicTextBinding recordPicTextLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootConstraintLayout = rootConstraintLayout;
        this.playerCardView = playerCardView;
        this.channelSelectImage = channelSelectImage;
        this.dayImage = dayImage;
        this.muteImage = muteImage;
        this.pauseResumeImage = pauseResumeImage;
        this.layoutBottom = layoutBottom;
        this.ijkMobilePlayLayout = ijkMobilePlayLayout;
        this.channelLayout = channelLayout;
        this.dayLayout = dayLayout;
        this.mutliPlayerView = mutliPlayerView;
        this.phoneSizeItem = phoneSizeItem;
        this.videoSizeItem = videoSizeItem;
        this.videoTimeItem = videoTimeItem;
        this.playStatusView = playStatusView;
        this.timeLineView = timeLineView;
        this.channelSelectText = channelSelectText;
        this.tvDateSelect = tvDateSelect;
        this.selectedDescText = selectedDescText;
        this.recordPicTextLayout = recordPicTextLayout;
    }

    @NonNull
    public static FragmentLocalDoubleRecordSelectedTimeWithVideoBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the view gets no layout parameters
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLocalDoubleRecordSelectedTimeWithVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLocalDoubleRecordSelectedTimeWithVideoBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_local_double_record_selected_time_with_video, null, false, component);
    }

    public static FragmentLocalDoubleRecordSelectedTimeWithVideoBinding bind(@NonNull View view) {
        // The returned binding is cast to this type; a binding of another class makes the cast
        // throw ClassCastException.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated

    public static FragmentLocalDoubleRecordSelectedTimeWithVideoBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FragmentLocalDoubleRecordSelectedTimeWithVideoBinding) bind(component, view, R.layout.fragment_local_double_record_selected_time_with_video);
    }

    @NonNull

    public static FragmentLocalDoubleRecordSelectedTimeWithVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies only layout parameters; with true, the inflated
        // view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated

    public static FragmentLocalDoubleRecordSelectedTimeWithVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (FragmentLocalDoubleRecordSelectedTimeWithVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_double_record_selected_time_with_video, root, attachToRoot, component);
    }
}
