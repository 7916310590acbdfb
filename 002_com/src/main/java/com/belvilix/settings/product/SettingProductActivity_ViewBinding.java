/*
 * Binds the product settings screen to its layout. The constructor finds each required view under
 * the source view and stores it in a field of the activity. It also attaches debounced click
 * listeners that call the activity's handler methods. Views that carry a listener are also kept in
 * this binding's own fields so that unbind can detach them. unbind clears every view field on the
 * activity, removes all five listeners and nulls the kept views; a second call throws
 * IllegalStateException.
 */
package com.belvilix.settings.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class SettingProductActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled; set to null by unbind, and that null marks the binding
	 * as already cleared.
	 */
	private SettingProductActivity target;

	/**
	 * References to the clickable views, held only so unbind can remove their listeners.
	 */
	private View productTypeReloadView;
	private View firmwareReloadView;
	private View productProduceReloadView;
	private View firmwareVersionView;
	private View titleBackView;

	/**
	 * Uses the window's decor view as the root, so every id is searched across the whole activity
	 * window. The content view must already be set, or a required lookup fails.
	 */
	public SettingProductActivity_ViewBinding(SettingProductActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SettingProductActivity_ViewBinding(final SettingProductActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has the wrong type; the quoted
		// description names the field in that error.
		target.producerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer, "field 'producerTv'", TextView.class);
		target.ownerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer_owner, "field 'ownerTv'", TextView.class);
		target.deviceidTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer_deviceid, "field 'deviceidTv'", TextView.class);
		target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version_tip, "field 'firmwareVersion'", TextView.class);
		target.firmwareBar = Utils.findRequiredViewAsType(source, R.id.firmware_version_progress, "field 'firmwareBar'", ProgressBar.class);
		target.productTypeBar = Utils.findRequiredViewAsType(source, R.id.product_type_progress, "field 'productTypeBar'", ProgressBar.class);
		// The view is found once and used for both the field and the click handler, so its
		// description names both of them.
		View view = Utils.findRequiredView(source, R.id.product_type_reload, "field 'productTypeReload' and method 'onProduceTypeReload'");
		target.productTypeReload = Utils.castView(view, R.id.product_type_reload, "field 'productTypeReload'", TextView.class);
		productTypeReloadView = view;
		// The debouncing listener drops repeated taps that arrive in quick succession, so each
		// burst calls the reload handler only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onProduceTypeReload();
			}
		});
		target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_product_type, "field 'productTypeTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.firmware_reload, "field 'firmwareReload' and method 'onFirmwareReload'");
		target.firmwareReload = Utils.castView(view, R.id.firmware_reload, "field 'firmwareReload'", TextView.class);
		firmwareReloadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFirmwareReload();
			}
		});
		target.productProduceBar = Utils.findRequiredViewAsType(source, R.id.product_producer_progress, "field 'productProduceBar'", ProgressBar.class);
		view = Utils.findRequiredView(source, R.id.product_producer_reload, "field 'productProduceReload' and method 'onProduceReload'");
		target.productProduceReload = Utils.castView(view, R.id.product_producer_reload, "field 'productProduceReload'", TextView.class);
		productProduceReloadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onProduceReload();
			}
		});
		target.mac = Utils.findRequiredViewAsType(source, R.id.doorbell_setting_mac_text, "field 'mac'", TextView.class);
		target.sn = Utils.findRequiredViewAsType(source, R.id.series_number, "field 'sn'", TextView.class);
		// The firmware row is a RelativeLayout, not a TextView, so the whole row takes the tap.
		view = Utils.findRequiredView(source, R.id.firmware_version, "field 'firmware_version' and method 'onClickFirWare'");
		target.firmware_version = Utils.castView(view, R.id.firmware_version, "field 'firmware_version'", RelativeLayout.class);
		firmwareVersionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickFirWare();
			}
		});
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
		target.sdkVersion = Utils.findRequiredViewAsType(source, R.id.doorbell_sdk_version, "field 'sdkVersion'", TextView.class);
		target.deviceInfoTitleDot = Utils.findRequiredViewAsType(source, R.id.device_info_title_red_dot, "field 'deviceInfoTitleDot'", ImageView.class);
		// The back button has no field on the activity; only its listener is bound, so
		// titleBackView is its only reference.
		view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
		titleBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBack();
			}
		});
	}

	@Override
	public void unbind() {
		// The target is copied to a local and the field nulled first, so a repeated call fails the
		// null check instead of clearing twice.
		SettingProductActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.producerTv = null;
		target.ownerTv = null;
		target.deviceidTv = null;
		target.firmwareVersion = null;
		target.firmwareBar = null;
		target.productTypeBar = null;
		target.productTypeReload = null;
		target.productTypeTv = null;
		target.firmwareReload = null;
		target.productProduceBar = null;
		target.productProduceReload = null;
		target.mac = null;
		target.sn = null;
		target.firmware_version = null;
		target.titleTv = null;
		target.sdkVersion = null;
		target.deviceInfoTitleDot = null;

		// The anonymous listeners capture the activity from the constructor; removing them cuts
		// that link before the views are dropped.
		productTypeReloadView.setOnClickListener(null);
		productTypeReloadView = null;
		firmwareReloadView.setOnClickListener(null);
		firmwareReloadView = null;
		productProduceReloadView.setOnClickListener(null);
		productProduceReloadView = null;
		firmwareVersionView.setOnClickListener(null);
		firmwareVersionView = null;
		titleBackView.setOnClickListener(null);
		titleBackView = null;
	}
}
