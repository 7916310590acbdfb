/*
 * Binds StorageManageActivity to its layout. It fills the two text fields and the SD row field,
 * and attaches click handlers to the SD row, the back button and the cloud manager row. The SD row
 * is both a field and a click target, so one lookup serves both. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.velravik.video.settings.storageManager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class StorageManageActivity_ViewBinding implements Unbinder {
	private StorageManageActivity target;

	private View view7f0a02d0;
	private View view7f0a0393;
	private View view7f0a0283;

	public StorageManageActivity_ViewBinding(StorageManageActivity target) {
		// Lookups start from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public StorageManageActivity_ViewBinding(final StorageManageActivity target, View source) {
		this.target = target;

		View view;
		// Fails, naming the field, if the view is missing or has another type.
		target.tvSdCardContent = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_content, "field 'tvSdCardContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.velravik_sd_card_rl, "field 'sdcardRl' and method 'onClickSdCard'");
		// castView checks the view already found against RelativeLayout, so the field and the
		// click handler refer to one object.
		target.sdcardRl = Utils.castView(view, R.id.velravik_sd_card_rl, "field 'sdcardRl'", RelativeLayout.class);
		view7f0a02d0 = view;
		// The debouncing listener ignores rapid repeat clicks before forwarding to the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSdCard();
			}
		});
		target.tvCloudServiceState = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_state, "field 'tvCloudServiceState'", TextView.class);
		view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
		view7f0a0393 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.velravik_cloud_manager_rl, "method 'onClickCloudManager'");
		view7f0a0283 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickCloudManager();
			}
		});
	}

	@Override
	public void unbind() {
		StorageManageActivity target = this.target;
		// Copying target to a local lets the field be nulled first: a repeat call throws, while
		// this call can still clear the activity's fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After unbinding, these activity fields are null, so any later use of them in the
		// activity fails.
		target.tvSdCardContent = null;
		target.sdcardRl = null;
		target.tvCloudServiceState = null;

		// Detaching each listener drops its reference to the activity.
		view7f0a02d0.setOnClickListener(null);
		view7f0a02d0 = null;
		view7f0a0393.setOnClickListener(null);
		view7f0a0393 = null;
		view7f0a0283.setOnClickListener(null);
		view7f0a0283 = null;
	}
}
