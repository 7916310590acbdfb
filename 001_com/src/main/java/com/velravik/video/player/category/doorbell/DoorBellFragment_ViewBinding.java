/*
 * Binds the doorbell fragment's player, thumbnail, layouts and control views from an inflated root
 * view into the fragment's fields, and wires click handling for eight of them. Seven of the
 * clickable views pass the clicked view to the fragment's onClick, so that method must tell them
 * apart by id. The HD button instead calls onClickHd with no argument. Each clickable view is also
 * kept in a field of this binding so that unbind can detach its listener. The constructor must run
 * before the fragment uses its bound fields, and unbind can run only once.
 */
package com.velravik.video.player.category.doorbell;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public class DoorBellFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment whose fields get filled. unbind sets this to null, and that null also marks the
	 * binding as already cleared.
	 */
	private DoorBellFragment target;

	/**
	 * These fields hold the clickable views only so that unbind can clear their listeners. They
	 * are separate from the fragment's own references, which unbind nulls on its own.
	 */
	private View view2131625536;
	private View view2131625537;
	private View view2131625541;
	private View view2131625542;
	private View view2131625538;
	private View view2131625539;
	private View view2131625547;
	private View view2131625108;

	/**
	 * source is the fragment's inflated root. Each lookup throws if its id is absent or, for typed
	 * lookups, if the view has a different class. The quoted text names the field or method in
	 * that error message.
	 */
	public DoorBellFragment_ViewBinding(final DoorBellFragment target, View source) {
		this.target = target;

		View view;
		target.sPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'sPlayer'", SPlayer.class);
		target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
		target.videoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'videoPlayerLayout'", RelativeLayout.class);
		target.videoRecordTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_record_time_layout, "field 'videoRecordTimeLayout'", LinearLayout.class);
		target.videoRecordTime = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'videoRecordTime'", TextView.class);
		// Clickable views are found untyped first, so the same reference can be cast into the
		// field and also kept for unbinding.
		view = Utils.findRequiredView(source, R.id.bell_capture, "field 'videoCapture' and method 'onClick'");
		target.videoCapture = Utils.castView(view, R.id.bell_capture, "field 'videoCapture'", ImageView.class);
		view2131625536 = view;
		// DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
		// the main thread, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.video_talk, "field 'videoTalk' and method 'onClick'");
		target.videoTalk = Utils.castView(view, R.id.video_talk, "field 'videoTalk'", ImageView.class);
		view2131625537 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bell_record, "field 'videoRecord' and method 'onClick'");
		target.videoRecord = Utils.castView(view, R.id.bell_record, "field 'videoRecord'", ImageView.class);
		view2131625541 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.video_audio, "field 'videoAudio' and method 'onClick'");
		target.videoAudio = Utils.castView(view, R.id.video_audio, "field 'videoAudio'", ImageView.class);
		view2131625542 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.video_hand, "field 'videoHandle' and method 'onClick'");
		target.videoHandle = Utils.castView(view, R.id.video_hand, "field 'videoHandle'", ImageView.class);
		view2131625538 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.video_scale, "field 'videoScale' and method 'onClick'");
		target.videoScale = Utils.castView(view, R.id.video_scale, "field 'videoScale'", ImageView.class);
		view2131625539 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.videoHandleLayout = Utils.findRequiredViewAsType(source, R.id.bell_hand_layout, "field 'videoHandleLayout'", RelativeLayout.class);
		target.videoTalkLayout = Utils.findRequiredViewAsType(source, R.id.bell_talk_layout, "field 'videoTalkLayout'", RelativeLayout.class);
		target.mScreenShotMask = Utils.findRequiredViewAsType(source, R.id.screen_shot_mask, "field 'mScreenShotMask'", ImageView.class);
		target.videoBottom = Utils.findRequiredViewAsType(source, R.id.layout_door_bell_controller, "field 'videoBottom'", LinearLayout.class);
		// mScreenV is stored as a plain View without a cast, because the field accepts any view.
		view = Utils.findRequiredView(source, R.id.screen_fl, "field 'mScreenV' and method 'onClick'");
		target.mScreenV = view;
		view2131625547 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// This view is not clickable here, so no listener is set and no unbind field is kept for
		// it.
		target.mScreenVideoV = Utils.findRequiredView(source, R.id.screen_video_iv, "field 'mScreenVideoV'");
		target.mScreenShotIv = Utils.findRequiredViewAsType(source, R.id.screen_shot_iv, "field 'mScreenShotIv'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.btn_hd, "field 'btnHd' and method 'onClickHd'");
		target.btnHd = Utils.castView(view, R.id.btn_hd, "field 'btnHd'", Button.class);
		view2131625108 = view;
		// Unlike the other listeners, this one discards the clicked view and calls onClickHd with
		// no argument.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickHd();
			}
		});
	}

	@Override
	public void unbind() {
		DoorBellFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields lets the fragment outlive its view hierarchy without holding the old
		// views.
		target.sPlayer = null;
		target.videoThumbnail = null;
		target.videoPlayerLayout = null;
		target.videoRecordTimeLayout = null;
		target.videoRecordTime = null;
		target.videoCapture = null;
		target.videoTalk = null;
		target.videoRecord = null;
		target.videoAudio = null;
		target.videoHandle = null;
		target.videoScale = null;
		target.videoHandleLayout = null;
		target.videoTalkLayout = null;
		target.mScreenShotMask = null;
		target.videoBottom = null;
		target.mScreenV = null;
		target.mScreenVideoV = null;
		target.mScreenShotIv = null;
		target.btnHd = null;

		// The listeners are removed from the kept views because each anonymous listener captures
		// the fragment, and the views would otherwise keep it reachable.
		view2131625536.setOnClickListener(null);
		view2131625536 = null;
		view2131625537.setOnClickListener(null);
		view2131625537 = null;
		view2131625541.setOnClickListener(null);
		view2131625541 = null;
		view2131625542.setOnClickListener(null);
		view2131625542 = null;
		view2131625538.setOnClickListener(null);
		view2131625538 = null;
		view2131625539.setOnClickListener(null);
		view2131625539 = null;
		view2131625547.setOnClickListener(null);
		view2131625547 = null;
		view2131625108.setOnClickListener(null);
		view2131625108 = null;
	}
}
