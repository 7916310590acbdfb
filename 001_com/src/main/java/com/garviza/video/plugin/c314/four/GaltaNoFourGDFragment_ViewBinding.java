/*
 * Binds a GaltaNoFourGDFragment's layout views into its fields and sends taps on five views to its
 * handler methods, in addition to what the base binding binds. The constructor finds each view by
 * id in the source hierarchy and casts it where the field has a concrete widget type. It keeps the
 * clickable views in private fields so that unbind can detach their listeners. unbind nulls the
 * fragment's fields, clears those listeners and then calls the base unbind; only the first call
 * succeeds, and any later call throws.
 */
package com.garviza.video.plugin.c314.four;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;

public class GaltaNoFourGDFragment_ViewBinding extends BaseVideoFragment_ViewBinding {
    /**
     * Assigned by the constructor and set to null by unbind, which treats null as already unbound.
     */
    private GaltaNoFourGDFragment target;

    private View viewCloseList;
    private View viewAutoUseMobile;
    private View viewOpenList;
    private View viewMobilePlay;
    private View viewLandBack;

    /**
     * The base binding runs first; a missing required view, or one of the wrong class, makes Utils
     * throw an exception naming the field from the description string.
     */
    public GaltaNoFourGDFragment_ViewBinding(final GaltaNoFourGDFragment target, View source) {
        super(target, source);

        this.target = target;

        target.fragmentRl = Utils.findRequiredViewAsType(source, R.id.fragment_special_video_rl, "field 'fragmentRl'", RelativeLayout.class);
        target.tvLandTitle = Utils.findRequiredViewAsType(source, R.id.tv_land_title, "field 'tvLandTitle'", TextView.class);
        target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
        // Fetched as a plain View because it backs both a field and a click handler; castView
        // afterwards checks that it is an ImageView.
        View openListView = Utils.findRequiredView(source, R.id.btn_open_list, "field 'OpenDeviceList' and method 'onClickOpenDeviceList'");
        target.OpenDeviceList = Utils.castView(openListView, R.id.btn_open_list, "field 'OpenDeviceList'", ImageView.class);
        viewOpenList = openListView;
        // Debouncing drops extra clicks until the first has been handled on the main thread, so a
        // double tap opens the device list once.
        openListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOpenDeviceList();
            }
        });
        target.DeviceListLayout = Utils.findRequiredViewAsType(source, R.id.device_list_layout, "field 'DeviceListLayout'", RelativeLayout.class);
        target.DeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'DeviceListRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_close_list, "field 'closeIv' and method 'onClickCloseDeviceList'");
        target.closeIv = Utils.castView(view, R.id.btn_close_list, "field 'closeIv'", ImageView.class);
        viewCloseList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCloseDeviceList();
            }
        });
        target.layout_mobile_play_control = Utils.findRequiredViewAsType(source, R.id.layout_mobile_play_control, "field 'layout_mobile_play_control'", LinearLayout.class);
        View mobilePlayView = Utils.findRequiredView(source, R.id.mobile_play_rl, "field 'mobile_play_rl' and method 'onClickPlaybyMobile'");
        target.mobile_play_rl = Utils.castView(mobilePlayView, R.id.mobile_play_rl, "field 'mobile_play_rl'", RelativeLayout.class);
        viewMobilePlay = mobilePlayView;
        mobilePlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlaybyMobile();
            }
        });
        target.iv_item_auto = Utils.findRequiredViewAsType(source, R.id.iv_item_auto, "field 'iv_item_auto'", ImageView.class);
        View autoUseMobileView = Utils.findRequiredView(source, R.id.iv_item_auto_rl, "field 'iv_item_auto_rl' and method 'onClickAotuUseMobile'");
        target.iv_item_auto_rl = Utils.castView(autoUseMobileView, R.id.iv_item_auto_rl, "field 'iv_item_auto_rl'", RelativeLayout.class);
        viewAutoUseMobile = autoUseMobileView;
        autoUseMobileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAotuUseMobile();
            }
        });
        // The back button exists only for its click handler, with no fragment field, so this
        // binding alone holds it for unbind.
        View backView = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
        viewLandBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        GaltaNoFourGDFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first marks the binding as used; the fragment's view fields are then
            // cleared so it holds nothing from a destroyed view tree.
            this.target = null;
            target.fragmentRl = null;
            target.tvLandTitle = null;
            target.LSTrafficTv = null;
            target.OpenDeviceList = null;
            target.DeviceListLayout = null;
            target.DeviceListRecyclerView = null;
            target.closeIv = null;
            target.layout_mobile_play_control = null;
            target.mobile_play_rl = null;
            target.iv_item_auto = null;
            target.iv_item_auto_rl = null;
            // Each listener is detached from its view so that a view outliving the binding can no
            // longer call the fragment.
            this.viewOpenList.setOnClickListener(null);
            this.viewOpenList = null;
            this.viewCloseList.setOnClickListener(null);
            this.viewCloseList = null;
            this.viewMobilePlay.setOnClickListener(null);
            this.viewMobilePlay = null;
            this.viewAutoUseMobile.setOnClickListener(null);
            this.viewAutoUseMobile = null;
            this.viewLandBack.setOnClickListener(null);
            this.viewLandBack = null;
            // The base cleanup comes last, reversing the constructor's order.
            super.unbind();
        }
    }
}
