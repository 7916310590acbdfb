/*
 * Binds the views of a VideoActivity layout to the activity's fields, routes clicks on seventeen
 * of them to the activity's handlers, and undoes all of it in unbind. The constructor finds each
 * view in the source hierarchy with ButterKnife's Utils. Utils throws if an id is missing or the
 * view has the wrong type, so the layout must contain every id used here. Each view that gets a
 * listener is also kept in a view7f0a field of this object, so unbind can remove the listeners
 * after the activity's fields are nulled. unbind may run only once per instance.
 */
package com.velravik.video.player.edition1;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;
import com.quaterel.timeline.widget.TimelineScrollView;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, which is also how a second
     * unbind call is detected.
     */
    private VideoActivity target;

    /**
     * Each field holds a view that was given a click listener, named as it stands. unbind uses
     * them to clear the listeners and drop the references. Views bound only to a handler have no
     * field on the activity, so these fields are the only way back to them.
     */
    private View view7f0a05eb;
    private View view7f0a0bbf;
    private View view7f0a0c64;
    private View view7f0a01e6;
    private View view7f0a09aa;
    private View view7f0a044a;
    private View view7f0a0449;
    private View view7f0a0448;
    private View view7f0a05ec;
    private View view7f0a0907;
    private View view7f0a05f3;
    private View view7f0a044b;
    private View view7f0a05e8;
    private View view7f0a0906;
    private View view7f0a06b6;
    private View view7f0a06ab;
    private View view7f0a06b0;

    /**
     * Binds against the window's decor view, so it can only run after setContentView has inflated
     * the layout. Before that, the required lookups throw.
     */
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can capture it. Lookups run in order, and the
     * first missing or mistyped view throws. The fields assigned before it stay set, and no
     * listeners from later steps are attached.
     */
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener: found once as a plain
        // View, cast for the field, stored for unbind, then given its listener.
        View view;
        target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        // title, bottom and top are found through library R classes instead of
        // com.garviza.smarthome.R. The layout still has to contain views with those ids.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        // operate and title_layout use findRequiredView instead of the typed variant, so any View
        // subclass at those ids is accepted.
        target.operate = Utils.findRequiredView(source, R.id.operate, "field 'operate'");
        target.timelineScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'timelineScrollView'", TimelineScrollView.class);
        target.bottom = Utils.findRequiredViewAsType(source, com.velravik.sdk.R.id.bottom, "field 'bottom'", LinearLayout.class);
        // The description names both the field and the handler, so the error for a missing id
        // reports both. castView then checks the same view against ImageView.
        view = Utils.findRequiredView(source, R.id.image_right_first, "field 'titleRightFirst' and method 'onClickSetting'");
        target.titleRightFirst = Utils.castView(view, R.id.image_right_first, "field 'titleRightFirst'", ImageView.class);
        view7f0a05eb = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until the main thread has finished with the current one, so a fast double tap reaches
        // the handler once. onClickSetting is the only handler here that receives the clicked
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSetting(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.talk, "field 'talk' and method 'onClickTalk'");
        target.talk = Utils.castView(view, R.id.talk, "field 'talk'", ImageView.class);
        view7f0a0bbf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTalk();
            }
        });
        view = Utils.findRequiredView(source, com.velravik.sdk.R.id.top, "field 'top' and method 'onClickTop'");
        target.top = Utils.castView(view, com.velravik.sdk.R.id.top, "field 'top'", ImageView.class);
        view7f0a0c64 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTop();
            }
        });
        view = Utils.findRequiredView(source, R.id.capture, "field 'capture' and method 'onClickCapture'");
        target.capture = Utils.castView(view, R.id.capture, "field 'capture'", ImageView.class);
        view7f0a01e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCapture();
            }
        });
        view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onClickRecord'");
        target.record = Utils.castView(view, R.id.record, "field 'record'", ImageView.class);
        view7f0a09aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecord();
            }
        });
        // The field name differs from its id here (recordTypeTv at allalarm), so search by both
        // names when tracing this view.
        target.recordTypeTv = Utils.findRequiredViewAsType(source, R.id.allalarm, "field 'recordTypeTv'", TextView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayTv'", TextView.class);
        target.thumbIv = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumbIv'", ImageView.class);
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.layout_record_type, "field 'recordLayout'", LinearLayout.class);
        // recordType and recordContentType are separate views whose clicks both call
        // onClickRecordType without the view, so the handler cannot tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.edition1_record_type, "field 'recordType' and method 'onClickRecordType'");
        target.recordType = Utils.castView(view, R.id.edition1_record_type, "field 'recordType'", ImageView.class);
        view7f0a044a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecordType();
            }
        });
        view = Utils.findRequiredView(source, R.id.edition1_record_content_type, "field 'recordContentType' and method 'onClickRecordType'");
        target.recordContentType = Utils.castView(view, R.id.edition1_record_content_type, "field 'recordContentType'", ImageView.class);
        view7f0a0449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecordType();
            }
        });
        target.overallLayout = Utils.findRequiredViewAsType(source, R.id.layout_overall, "field 'overallLayout'", LinearLayout.class);
        target.coverOverall = Utils.findRequiredViewAsType(source, R.id.cover_overall, "field 'coverOverall'", ImageView.class);
        target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", ImageView.class);
        // overallDraw is bound to edition1_overall, while overall_draw further down is bound to
        // the overall_draw id. The names are close, but they are different views with different
        // handlers.
        view = Utils.findRequiredView(source, R.id.edition1_overall, "field 'overallDraw' and method 'onClickOverall'");
        target.overallDraw = Utils.castView(view, R.id.edition1_overall, "field 'overallDraw'", ImageView.class);
        view7f0a0448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOverall();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_right_second, "field 'rightSec' and method 'onClickShare'");
        // rightSec is cast to ClickImageView rather than ImageView, so the view at
        // image_right_second must be that class or a subclass, or castView throws.
        target.rightSec = Utils.castView(view, R.id.image_right_second, "field 'rightSec'", ClickImageView.class);
        view7f0a05ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        target.exceptionLayout = Utils.findRequiredViewAsType(source, R.id.exception_layout, "field 'exceptionLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.cloud_progress, "field 'progressBar'", ProgressBar.class);
        target.nocloudFlag = Utils.findRequiredViewAsType(source, R.id.no_cloud_flag, "field 'nocloudFlag'", ImageView.class);
        target.cloudTip = Utils.findRequiredViewAsType(source, R.id.cloud_tip, "field 'cloudTip'", TextView.class);
        // The guide views from here down are fields only, with no listeners, so unbind just nulls
        // them.
        target.pana_guid_ly = Utils.findRequiredViewAsType(source, R.id.pana_guid_ly, "field 'pana_guid_ly'", RelativeLayout.class);
        target.edition1_guid_red = Utils.findRequiredViewAsType(source, R.id.edition1_guid_red, "field 'edition1_guid_red'", ImageView.class);
        target.edition1_guid_finger = Utils.findRequiredViewAsType(source, R.id.edition1_guid_finger, "field 'edition1_guid_finger'", ImageView.class);
        target.edition1_guid_red_tip = Utils.findRequiredViewAsType(source, R.id.edition1_guid_red_tip, "field 'edition1_guid_red_tip'", TextView.class);
        target.edition1_guid_red_btn = Utils.findRequiredViewAsType(source, R.id.edition1_guid_red_btn, "field 'edition1_guid_red_btn'", TextView.class);
        target.edition1_guid_p_tip = Utils.findRequiredViewAsType(source, R.id.edition1_guid_p_tip, "field 'edition1_guid_p_tip'", TextView.class);
        target.edition1_guid_p_finger = Utils.findRequiredViewAsType(source, R.id.edition1_guid_p_finger, "field 'edition1_guid_p_finger'", ImageView.class);
        target.edition1_guid_pa = Utils.findRequiredViewAsType(source, R.id.edition1_guid_pa, "field 'edition1_guid_pa'", ImageView.class);
        target.edition1_guid_pd_tip = Utils.findRequiredViewAsType(source, R.id.edition1_guid_pd_tip, "field 'edition1_guid_pd_tip'", TextView.class);
        target.edition1_guid_pd_finger = Utils.findRequiredViewAsType(source, R.id.edition1_guid_pd_finger, "field 'edition1_guid_pd_finger'", ImageView.class);
        target.edition1_guid_pa_draw = Utils.findRequiredViewAsType(source, R.id.edition1_guid_pa_draw, "field 'edition1_guid_pa_draw'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.overall_draw, "field 'overall_draw' and method 'onClickOverallDraw'");
        target.overall_draw = Utils.castView(view, R.id.overall_draw, "field 'overall_draw'", ImageView.class);
        view7f0a0907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOverallDraw();
            }
        });
        target.purchaseInner = Utils.findRequiredViewAsType(source, R.id.layout_purchase_inner, "field 'purchaseInner'", RelativeLayout.class);
        target.tryUseInner = Utils.findRequiredViewAsType(source, R.id.layout_try_use_inner, "field 'tryUseInner'", RelativeLayout.class);
        target.irControlRl = Utils.findRequiredViewAsType(source, R.id.ir_control_layout, "field 'irControlRl'", RelativeLayout.class);
        // imgIrAdd is both a field and a click target, so it appears twice in unbind: nulled on
        // the activity and detached through view7f0a05f3.
        view = Utils.findRequiredView(source, R.id.img_add_ir, "field 'imgIrAdd' and method 'onClickAdd'");
        target.imgIrAdd = Utils.castView(view, R.id.img_add_ir, "field 'imgIrAdd'", ImageView.class);
        view7f0a05f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });
        target.iRListView = Utils.findRequiredViewAsType(source, R.id.ir_list, "field 'iRListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.edition1_voice, "field 'imgAudio' and method 'onClickAudio'");
        target.imgAudio = Utils.castView(view, R.id.edition1_voice, "field 'imgAudio'", ImageView.class);
        view7f0a044b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAudio();
            }
        });
        // From here on, views are bound only to a handler. The activity gets no field for them, so
        // the view7f0a field is the only reference kept for removing the listener.
        view = Utils.findRequiredView(source, R.id.image_left_video, "method 'onClickBack'");
        view7f0a05e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.overall_close, "method 'onClickOverallClose'");
        view7f0a0906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOverallClose();
            }
        });
        // item_sd, item_cloud and item_live each call their own handler. None of them has a field,
        // so outside this object the activity reaches these views only by id.
        view = Utils.findRequiredView(source, R.id.item_sd, "method 'onClickItemSD'");
        view7f0a06b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemSD();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cloud, "method 'onClickItemCloud'");
        view7f0a06ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemCloud();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_live, "method 'onClickItemLive'");
        view7f0a06b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemLive();
            }
        });
    }

    /**
     * Clears the activity's view fields first, then detaches every listener set in the
     * constructor. target is copied to a local so the field can be nulled at once, and a second
     * call then throws IllegalStateException.
     */
    @Override
    public void unbind() {
        VideoActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the order they were bound. Listeners on these views are not touched
        // here; they are removed below through the view7f0a fields.
        target.title_layout = null;
        target.title = null;
        target.operate = null;
        target.timelineScrollView = null;
        target.bottom = null;
        target.titleRightFirst = null;
        target.talk = null;
        target.top = null;
        target.capture = null;
        target.record = null;
        target.recordTypeTv = null;
        target.dayTv = null;
        target.thumbIv = null;
        target.recordLayout = null;
        target.recordType = null;
        target.recordContentType = null;
        target.overallLayout = null;
        target.coverOverall = null;
        target.overall = null;
        target.overallDraw = null;
        target.rightSec = null;
        target.exceptionLayout = null;
        target.progressBar = null;
        target.nocloudFlag = null;
        target.cloudTip = null;
        target.pana_guid_ly = null;
        target.edition1_guid_red = null;
        target.edition1_guid_finger = null;
        target.edition1_guid_red_tip = null;
        target.edition1_guid_red_btn = null;
        target.edition1_guid_p_tip = null;
        target.edition1_guid_p_finger = null;
        target.edition1_guid_pa = null;
        target.edition1_guid_pd_tip = null;
        target.edition1_guid_pd_finger = null;
        target.edition1_guid_pa_draw = null;
        target.overall_draw = null;
        target.purchaseInner = null;
        target.tryUseInner = null;
        target.irControlRl = null;
        target.imgIrAdd = null;
        target.iRListView = null;
        target.imgAudio = null;

        // Nulling the listener drops the anonymous listener, which holds the activity. Only after
        // that is this object's reference to the view dropped.
        view7f0a05eb.setOnClickListener(null);
        view7f0a05eb = null;
        view7f0a0bbf.setOnClickListener(null);
        view7f0a0bbf = null;
        view7f0a0c64.setOnClickListener(null);
        view7f0a0c64 = null;
        view7f0a01e6.setOnClickListener(null);
        view7f0a01e6 = null;
        view7f0a09aa.setOnClickListener(null);
        view7f0a09aa = null;
        view7f0a044a.setOnClickListener(null);
        view7f0a044a = null;
        view7f0a0449.setOnClickListener(null);
        view7f0a0449 = null;
        view7f0a0448.setOnClickListener(null);
        view7f0a0448 = null;
        view7f0a05ec.setOnClickListener(null);
        view7f0a05ec = null;
        view7f0a0907.setOnClickListener(null);
        view7f0a0907 = null;
        view7f0a05f3.setOnClickListener(null);
        view7f0a05f3 = null;
        view7f0a044b.setOnClickListener(null);
        view7f0a044b = null;
        view7f0a05e8.setOnClickListener(null);
        view7f0a05e8 = null;
        view7f0a0906.setOnClickListener(null);
        view7f0a0906 = null;
        view7f0a06b6.setOnClickListener(null);
        view7f0a06b6 = null;
        view7f0a06ab.setOnClickListener(null);
        view7f0a06ab = null;
        view7f0a06b0.setOnClickListener(null);
        view7f0a06b0 = null;
    }
}
