/*
 * Hooks the three clickable rows of SDCardManagerActivity to its methods: the back button to
 * onClickBack, the record-plan row to onClickSdCard, and the format row to onClickFormatSdCard.
 * The activity keeps no field for these views. The binder holds them itself only so that unbind
 * can detach their listeners.
 */
package com.velravik.video.settings.storageManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class SDCardManagerActivity_ViewBinding implements Unbinder {
	private SDCardManagerActivity target;

	private View view7f0a0393;
	private View view7f0a02cf;
	private View view7f0a02ce;

	public SDCardManagerActivity_ViewBinding(SDCardManagerActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public SDCardManagerActivity_ViewBinding(final SDCardManagerActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup fails if the layout lacks the view, and the description names the method in
		// the error.
		view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
		view7f0a0393 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.velravik_sd_card_recordPlan_rl, "method 'onClickSdCard'");
		view7f0a02cf = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSdCard();
			}
		});
		view = Utils.findRequiredView(source, R.id.velravik_sd_card_format_rl, "method 'onClickFormatSdCard'");
		view7f0a02ce = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickFormatSdCard();
			}
		});
	}

	@Override
	public void unbind() {
		// target is cleared first, so a second unbind throws instead of touching listeners that
		// are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Removing each listener drops its reference to the activity.
		view7f0a0393.setOnClickListener(null);
		view7f0a0393 = null;
		view7f0a02cf.setOnClickListener(null);
		view7f0a02cf = null;
		view7f0a02ce.setOnClickListener(null);
		view7f0a02ce = null;
	}
}
