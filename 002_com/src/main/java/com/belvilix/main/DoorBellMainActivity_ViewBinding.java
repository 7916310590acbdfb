/*
 * Connects a DoorBellMainActivity to the views of its layout: each required view is looked up
 * under a root view, cast to the type its activity field expects, and stored in that field, and
 * some views also get click listeners that call the activity's handler methods. The constructor
 * does all of this at once, and unbind undoes it, so the two must run in that order. The view
 * fields of this binding keep every view that got a listener, so that unbind can detach the
 * listener later. Calling unbind a second time fails, because the target reference doubles as a
 * bound flag.
 */
package com.belvilix.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.belvilix.player.util.BatteryView;

/**
 * Implements Unbinder so the owner can release all bindings through a single unbind call when the
 * activity's views go away.
 */
public class DoorBellMainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while the bindings are live; unbind sets it to null, and that null is how
     * a repeated unbind is detected.
     */
    private DoorBellMainActivity target;

    /**
     * Each of these fields keeps a view that received a click listener, so unbind can clear that
     * listener; nothing else reads them.
     */
    private View view2131558663;
    private View view2131558667;
    private View view2131558655;
    private View view2131558614;
    private View view2131558642;
    private View view2131558640;
    private View view2131558650;
    private View view2131558608;
    private View view2131558644;
    private View view2131558619;
    private View view2131558622;
    private View view2131558646;
    private View view2131558652;
    private View view2131558629;
    private View view2131558638;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set; otherwise the required lookups below throw.
     */
    public DoorBellMainActivity_ViewBinding(DoorBellMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id throws IllegalStateException with the quoted
     * description, and a view of the wrong class fails in the cast with the same description.
     * Target is final so the anonymous listeners can capture it.
     */
    public DoorBellMainActivity_ViewBinding(final DoorBellMainActivity target, View source) {
        this.target = target;

        // One local is reused for each view that needs both a field and a listener, so the view is
        // looked up only once.
        View view;
        // The quoted text names the field and the method this view serves; it appears only in the
        // error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "field 'Back' and method 'onClickBackBtn'");
        target.Back = Utils.castView(view, R.id.velravik_socket_title_back, "field 'Back'", ImageView.class);
        view2131558663 = view;
        // The debouncing listener drops a click that arrives before the previous debounced click
        // has been released on the main thread, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        // Views that need no listener are found and cast in a single call.
        target.batteryView = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'batteryView'", BatteryView.class);
        target.batteryArea = Utils.findRequiredViewAsType(source, R.id.ll_battery_area, "field 'batteryArea'", LinearLayout.class);
        target.setting = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'setting'", ImageView.class);
        // cloudServiceMenu is declared as a plain View, so it is assigned without any cast, and
        // clicks on it go to onClickPhoto.
        view = Utils.findRequiredView(source, R.id.cloud_service_layout, "field 'cloudServiceMenu' and method 'onClickPhoto'");
        target.cloudServiceMenu = view;
        view2131558667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoto();
            }
        });
        // Same pattern as the back button: look up once, cast into the field, remember the view
        // for unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.ll_doorbell_report, "field 'llDoorbellReport' and method 'toDoorbellReport'");
        target.llDoorbellReport = Utils.castView(view, R.id.ll_doorbell_report, "field 'llDoorbellReport'", LinearLayout.class);
        view2131558655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDoorbellReport();
            }
        });
        target.batteryTv = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'batteryTv'", TextView.class);
        // line23 and line2 are stored as plain Views, so no type check is made for them.
        target.line23 = Utils.findRequiredView(source, R.id.line23, "field 'line23'");
        target.batteryTvTip = Utils.findRequiredViewAsType(source, R.id.tv_battery_tip, "field 'batteryTvTip'", TextView.class);
        target.trrafic = Utils.findRequiredViewAsType(source, R.id.tv_trrafic, "field 'trrafic'", TextView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        // mViewPager is bound as a RelativeLayout; if the layout puts another class under
        // vp_fragment, binding fails with a cast error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mViewPager'", RelativeLayout.class);
        target.videoTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'videoTitleBar'", RelativeLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.menu_main, "field 'linearLayout'", LinearLayout.class);
        target.batteryLayout = Utils.findRequiredViewAsType(source, R.id.battery_layout, "field 'batteryLayout'", RelativeLayout.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'message'", ImageView.class);
        target.live = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'live'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_live, "field 'layoutLive' and method 'onClickLive'");
        target.layoutLive = Utils.castView(view, R.id.layout_live, "field 'layoutLive'", LinearLayout.class);
        view2131558642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLive();
            }
        });
        target.face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'face'", ImageView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photo'", ImageView.class);
        // viewTransparent needs no specific type and is kept as a plain View.
        target.viewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent'");
        // Both tamper tip layouts are clickable, each with its own handler, so they are bound
        // separately even though they are built the same way.
        view = Utils.findRequiredView(source, R.id.tamper_alarm_tip_layout, "field 'tamperAlarmTip' and method 'onClickTamperTip'");
        target.tamperAlarmTip = Utils.castView(view, R.id.tamper_alarm_tip_layout, "field 'tamperAlarmTip'", RelativeLayout.class);
        view2131558650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTamperTip();
            }
        });
        view = Utils.findRequiredView(source, R.id.tamper_alarm_tip_not_layout, "field 'tamperAlarmNotTip' and method 'onClickTamperNotTip'");
        target.tamperAlarmNotTip = Utils.castView(view, R.id.tamper_alarm_tip_not_layout, "field 'tamperAlarmNotTip'", RelativeLayout.class);
        view2131558608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTamperNotTip();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_check_net_bad, "field 'rlCheckNetBad' and method 'onClickCheckNetTip'");
        target.rlCheckNetBad = Utils.castView(view, R.id.rl_check_net_bad, "field 'rlCheckNetBad'", RelativeLayout.class);
        view2131558644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheckNetTip();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_offline_help_layout, "field 'rlOfflineTipsLayout' and method 'onClickOfflineHelpTip'");
        target.rlOfflineTipsLayout = Utils.castView(view, R.id.rl_offline_help_layout, "field 'rlOfflineTipsLayout'", RelativeLayout.class);
        view2131558640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOfflineHelpTip();
            }
        });
        // floatView is an ImageView that the activity both reads and receives taps from.
        view = Utils.findRequiredView(source, R.id.iv_float_view, "field 'floatView' and method 'onClickFloatView'");
        target.floatView = Utils.castView(view, R.id.iv_float_view, "field 'floatView'", ImageView.class);
        view2131558614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFloatView();
            }
        });
        target.noNetRl = Utils.findRequiredViewAsType(source, R.id.no_net_tip_rl, "field 'noNetRl'", RelativeLayout.class);
        // The view under tv_no_net_tip is stored as tvRetry, and taps on it call onClickRetry.
        view = Utils.findRequiredView(source, R.id.tv_no_net_tip, "field 'tvRetry' and method 'onClickRetry'");
        target.tvRetry = Utils.castView(view, R.id.tv_no_net_tip, "field 'tvRetry'", TextView.class);
        view2131558622 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRetry();
            }
        });
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.firstOfflineTipRl = Utils.findRequiredViewAsType(source, R.id.first_offline_tip_rl, "field 'firstOfflineTipRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_face, "field 'layoutFace' and method 'onClickFace'");
        target.layoutFace = Utils.castView(view, R.id.layout_face, "field 'layoutFace'", LinearLayout.class);
        view2131558646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFace();
            }
        });
        // netLevel is an indicator icon that also reacts to taps through onClickNetlevelView.
        view = Utils.findRequiredView(source, R.id.iv_netlevel, "field 'netLevel' and method 'onClickNetlevelView'");
        target.netLevel = Utils.castView(view, R.id.iv_netlevel, "field 'netLevel'", ImageView.class);
        view2131558652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNetlevelView();
            }
        });
        // This view and the two after it only forward clicks and have no activity field; the
        // binding keeps them only so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_open_cloud, "method 'onClickOpenCloud'");
        view2131558619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenCloud();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_message, "method 'onClickMessage'");
        view2131558629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onClickMore'");
        view2131558638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
    }

    /**
     * Releases everything the constructor set up, and may be called only once per binding.
     */
    @Override
    public void unbind() {
        DoorBellMainActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is read into a local and the field is cleared first, so the binding no longer
        // refers to the activity even while the loop of assignments below runs.
        this.target = null;

        // Nulling every bound field drops the activity's references to views that no longer belong
        // to a live layout, so later code sees null rather than a detached view.
        target.Back = null;
        target.batteryView = null;
        target.batteryArea = null;
        target.setting = null;
        target.cloudServiceMenu = null;
        target.llDoorbellReport = null;
        target.batteryTv = null;
        target.line23 = null;
        target.batteryTvTip = null;
        target.trrafic = null;
        target.line2 = null;
        target.title = null;
        target.layout = null;
        target.mViewPager = null;
        target.videoTitleBar = null;
        target.linearLayout = null;
        target.batteryLayout = null;
        target.tipLayout = null;
        target.message = null;
        target.live = null;
        target.layoutLive = null;
        target.face = null;
        target.photo = null;
        target.viewTransparent = null;
        target.tamperAlarmTip = null;
        target.tamperAlarmNotTip = null;
        target.rlCheckNetBad = null;
        target.rlOfflineTipsLayout = null;
        target.floatView = null;
        target.noNetRl = null;
        target.tvRetry = null;
        target.mainLayout = null;
        target.firstOfflineTipRl = null;
        target.layoutFace = null;
        target.netLevel = null;

        // Clearing each listener drops the anonymous listener, which holds the activity, so the
        // views stop pointing back to it. Each view field is then set to null so the binding holds
        // no views.
        view2131558663.setOnClickListener(null);
        view2131558663 = null;
        view2131558667.setOnClickListener(null);
        view2131558667 = null;
        view2131558655.setOnClickListener(null);
        view2131558655 = null;
        view2131558642.setOnClickListener(null);
        view2131558642 = null;
        view2131558650.setOnClickListener(null);
        view2131558650 = null;
        view2131558608.setOnClickListener(null);
        view2131558608 = null;
        view2131558644.setOnClickListener(null);
        view2131558644 = null;
        view2131558640.setOnClickListener(null);
        view2131558640 = null;
        view2131558614.setOnClickListener(null);
        view2131558614 = null;
        view2131558622.setOnClickListener(null);
        view2131558622 = null;
        view2131558646.setOnClickListener(null);
        view2131558646 = null;
        view2131558652.setOnClickListener(null);
        view2131558652 = null;
        view2131558619.setOnClickListener(null);
        view2131558619 = null;
        view2131558629.setOnClickListener(null);
        view2131558629 = null;
        view2131558638.setOnClickListener(null);
        view2131558638 = null;
    }
}
