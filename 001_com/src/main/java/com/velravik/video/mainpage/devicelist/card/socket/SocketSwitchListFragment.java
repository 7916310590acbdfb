/*
 * Shows smart sockets and smart switches as cards in a main-page device list, opens a device page
 * when a card is tapped, and sends power toggles from each card's power button. showData builds a
 * SocketListAdapter over the device list, and getView binds each row through setItem, which picks
 * socket or switch rendering from the device's product types and extended data. Each device's
 * on/off status is queried once per adapter. Status replies, toggle replies, onResume and
 * onGetFirmwareUpdateState all call notifyDataSetChanged, so rows are rebound from the current
 * Device objects and upgrade map. Button clicks find their row through the list position stored in
 * each view's tag during binding.
 */
package com.velravik.video.mainpage.devicelist.card.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.garviza.smarthome.R;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.socket.SocketActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SocketSwitchListFragment extends AbsMainListFragment {

	SocketListAdapter socketListAdapter;

	/**
	 * Builds a new adapter on each call, which also empties its set of already-queried device ids,
	 * so every device in the new list is queried again when its row is first bound.
	 */
	@Override
	public void showData(List<Device> deviceList) {
		socketListAdapter = new SocketListAdapter(deviceList, getActivity());
		mListView.setAdapter(socketListAdapter);
	}

	/**
	 * Online devices open the socket control page and other devices open settings. Unlike
	 * onItemClick, this does not check firmware-upgrade status first.
	 */
	@Override
	public void showDevicePage(Device device) {
		if (device.getOnlineType() == OnlineType.ONLINE) {
			SocketActivity.startActivity(getContext(), device.getDeviceId());
		} else {
			SettingActivity.toSettingActivity(getContext(), device.getDeviceId());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's ViewHolder comes from the view tag that getView set at inflation; viewHolder
		// stays null if the tag is missing, and the shared-element transition is then skipped.
		Device item = (Device) ((SocketListAdapter) mListView.getAdapter()).getItem(position);
		Object tagObj = view.getTag();
		SocketListAdapter.ViewHolder viewHolder = null;
		if (tagObj != null && tagObj instanceof SocketListAdapter.ViewHolder) {
			viewHolder = (SocketListAdapter.ViewHolder) tagObj;
		} else {
			viewHolder = null;
		}
		//固件升级中时进入固件页面
		if (FirmUpgradeDao.getDevUpgradeStatus(getContext(),item.getDeviceId()) == 2){
			FirmwareActivity.startActivity(getActivity(), item.getDeviceId());
		}else if (item.getOnlineType() == OnlineType.ONLINE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					&& viewHolder != null) {
				// The transition names pair the card image and card background with views on the
				// target page, and only these two pairs are passed to
				// makeSceneTransitionAnimation; the intent carries the device id under
				// SocketActivity's bundle key.
				Pair<View, String> cardIvPair = new Pair<>(viewHolder.cardIv, "card_iv");
				Pair<View, String> cardBgView = new Pair<>(viewHolder.cardBgView, "socket_bg");
				Pair<View, String> nameTvPair = new Pair<>(viewHolder.nameTv, "name_tv");
				ActivityOptionsCompat options = ActivityOptionsCompat
						.makeSceneTransitionAnimation(getActivity(), cardIvPair, cardBgView);
				Bundle bundle = options.toBundle();
				Intent intent = new Intent();
				intent.setClassName(getActivity(), SocketActivity.class.getName());
				intent.putExtra(SocketActivity.BUNDLE_KEY_DEVICEID, item.getDeviceId());
				getActivity().startActivity(intent, bundle);
			} else {
				SocketActivity.startActivity(getContext(), item.getDeviceId());
			}
		} else {
			SettingActivity.toSettingActivity(getContext(), item.getDeviceId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the visible rows so they show device state that changed while the fragment was
		// paused; the adapter is null before showData has run.
		ListAdapter adapter = mListView.getAdapter();
		if (adapter != null) {
			((SocketListAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void onGetFirmwareUpdateState(Map<String, Integer> deviceUpgratestatus) {
		((SocketListAdapter) socketListAdapter).setdeviceUpgratestatus(deviceUpgratestatus);
		((SocketListAdapter) socketListAdapter).notifyDataSetChanged();
	}

	/**
	 * Binds Device objects to card rows and handles clicks on the power, share and network-setup
	 * views itself. Network calls go through the IoT device service, and their results are
	 * observed on the main thread before rows are rebound.
	 */
	static class SocketListAdapter extends BaseAdapter implements View.OnClickListener {

		/**
		 * Row positions index straight into this list, and each click handler reads the device at
		 * the position stored in the clicked view's tag.
		 */
		List<Device> beanList;
		Activity context;

		private static final int TURN_ON_OFF_LOADING_ID = 0x59;
		Map<String, Integer> deviceUpgratestatus = new HashMap<String, Integer>();
		/**
		 * Device ids whose status has already been queried by this adapter.
		 */
		private final Set<String> loadedDeviceIds = new HashSet<String>();

		public SocketListAdapter(List<Device> deviceList, Activity context) {
			this.beanList = deviceList;
			this.context = context;
		}

		public void setdeviceUpgratestatus(Map<String, Integer> map) {
			// Stores the given map itself, so later changes made to that map by the caller show up
			// on the next rebind.
			this.deviceUpgratestatus = map;
		}

		@Override
		public int getCount() {
			return beanList.size();
		}

		@Override
		public Object getItem(int position) {
			return beanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.velravik_main_socket_list_adapter, null);
				ViewHolder viewHolder = new ViewHolder(convertView);
				viewHolder.powerIv.setOnClickListener(this);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.powerIv.setTag(position);
			// Set.add returns true only the first time an id is seen, so each device is queried
			// once per adapter. Without this check, every reply's notifyDataSetChanged would
			// rebind the row and send the same query again, without end.
			if (loadedDeviceIds.add(beanList.get(position).getDeviceId())) {
				loadData(position);
			}
			setItem(holder, position);
			return convertView;
		}

		private void loadData(int position) {
			// Only the first listed product type picks the query, while setItem checks the whole
			// list. A device whose list is null or empty is never queried.
			Device device = beanList.get(position);
			List<ProductType> productTypeList = device.getProductTypes();
			if (productTypeList != null && !productTypeList.isEmpty()) {
				ProductType productType = productTypeList.get(0);
				if (productType == ProductType.SMART_SOCKET) {
					loadSocket(device);
				} else if (productType == ProductType.SMART_SWITCH) {
					loadSwitch(device);
				}
			}
		}

		/**
		 * The reply itself is not read here; onNext only rebinds rows, and errors are ignored.
		 */
		private void loadSwitch(Device device) {
			Velravik.get().getIotDeviceService().getSmartSwitchFunc(device)
					.obtainSwitchOnOffStatus(1289)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DisposableObserver<ObtainSwitchOnOffStatusResult>() {
						@Override
						public void onComplete() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(ObtainSwitchOnOffStatusResult obtainSwitchOnOffStatusResult) {
							notifyDataSetChanged();
						}
					});
		}

		/**
		 * Queries the socket's on/off status. NotSupportFuncException is caught here, so an
		 * unsupported device is logged and its row is still bound.
		 */
		private void loadSocket(Device device) {
			try {
				Velravik.get().getIotDeviceService().getSmartSocketFunc(device)
						.obtainSocketOnOffStatus(1001)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new DisposableObserver<ObtainSocketOnOffStatusResult>() {
							@Override
							public void onComplete() {

							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onNext(ObtainSocketOnOffStatusResult socketOnOffStatusResult) {
								notifyDataSetChanged();
							}
						});
			} catch (NotSupportFuncException e) {
				e.printStackTrace();
			}
		}

		private boolean isSocket(Device device) {
			// Sockets are checked first in setItem, so a device whose product types include both
			// socket and switch is rendered as a socket.
			return device != null && device.getProductTypes() != null && device.getProductTypes().contains(ProductType.SMART_SOCKET);
		}

		private void setItem(final ViewHolder holder, final int position) {
			Device device = beanList.get(position);
			if (isSocket(device)) {
				setSocketItemData(device, holder, position);
			} else if (isSwitch(device)) {
				setSwitchItemData(device, holder, position);
			}
		}

		private void setSwitchItemData(final Device device, final ViewHolder holder, final int position) {
			// The position tag on the network-setup view lets onClick find the device when that
			// view is tapped.
			holder.configNetTv.setTag(position);
			//设备更新状态界面
			if (deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
				holder.offline1Tv.setVisibility(View.GONE);
				holder.offline2Tv.setVisibility(View.GONE);
				holder.configNetTv.setVisibility(View.GONE);
				holder.powerIv.setVisibility(View.GONE);
				holder.onlineTv.setVisibility(View.GONE);
				if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
					holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
					holder.failFirmware.setVisibility(View.GONE);
				} else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
					holder.updatingFirmwareRl.setVisibility(View.GONE);
					holder.failFirmware.setVisibility(View.VISIBLE);
					// Cancel only resets the failed state through FirmwaveUpgrader and hides the
					// overlay. The adapter's map is not changed, so a later rebind shows whatever
					// status the next onGetFirmwareUpdateState supplies.
					holder.tvCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
							holder.failFirmware.setVisibility(View.GONE);
						}
					});
					holder.tvRetry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
							// Retry resets the failed state, starts a new upgrade for the cached
							// user's account, and then switches the overlay to updating right
							// away, without waiting for a new status map.
							FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
							holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
							holder.failFirmware.setVisibility(View.GONE);
						}
					});
				}
				if (device.getOnlineType() == OnlineType.ONLINE) {
					holder.cardIv.setImageResource(R.drawable.card_switch);
				} else {
					holder.cardIv.setImageResource(R.drawable.card_switch_off);
				}
			} else {

				// Both overlays are hidden explicitly, because a recycled row may still show one
				// from the device it showed before.
				holder.updatingFirmwareRl.setVisibility(View.GONE);
				holder.failFirmware.setVisibility(View.GONE);
				if (device.getOnlineType() == OnlineType.ONLINE) {
					holder.offline1Tv.setVisibility(View.GONE);
					holder.offline2Tv.setVisibility(View.GONE);
					holder.configNetTv.setVisibility(View.GONE);
					holder.configNetTv.setOnClickListener(null);
					holder.powerIv.setVisibility(View.VISIBLE);
					holder.onlineTv.setVisibility(View.VISIBLE);
					holder.onlineTv.setText(R.string.switch_is_on);
					holder.cardIv.setImageResource(R.drawable.card_switch);
					DeviceExtendData deviceExtendData = device.getExtendData();
					// Switches that report more than one item status hide the single power button.
					// If the extended data is not SwitchExtendData, the button stays visible from
					// the step above.
					if (deviceExtendData != null && deviceExtendData instanceof SwitchExtendData) {
						if (((SwitchExtendData) deviceExtendData).getItemsPowerStatuses().size() > 1) {
							holder.powerIv.setVisibility(View.GONE);
						} else {
							holder.powerIv.setVisibility(View.VISIBLE);
						}
					}
					PowerStatus chiefPowerStatus = getSwitchChiefPowerStatus(device);
					// Any status other than ON, UNKNOWN included, shows the off image and the
					// "off" text.
					if (chiefPowerStatus == PowerStatus.ON) {
						holder.cardIv.setImageResource(R.drawable.card_switch);

						holder.onlineTv.setText(R.string.switch_is_on);
					} else {
						holder.cardIv.setImageResource(R.drawable.card_switch_off);
						holder.onlineTv.setText(R.string.switch_is_off);
					}
				} else {
					holder.onlineTv.setVisibility(View.GONE);
					holder.offline1Tv.setVisibility(View.VISIBLE);
					holder.offline2Tv.setVisibility(View.VISIBLE);
					// Only the owner sees the network-setup link. Others get INVISIBLE, which
					// keeps its layout space, and the listener is cleared so a recycled row cannot
					// open setup for another user's device.
					if (DeviceHelper.isMyDevice(device)) {
						holder.configNetTv.setVisibility(View.VISIBLE);
						holder.configNetTv.setOnClickListener(this);
					} else {
						holder.configNetTv.setVisibility(View.INVISIBLE);
						holder.configNetTv.setOnClickListener(null);
					}
					holder.powerIv.setVisibility(View.GONE);
					holder.cardIv.setImageResource(R.drawable.card_switch_offline);
				}
			}
			holder.nameTv.setText(device.getAlias());
			// Owned devices show a clickable share icon. Shared devices show a head icon and the
			// owner account, and their click listener is removed.
			if (DeviceHelper.isMyDevice(device)) {
				holder.fromTv.setVisibility(View.INVISIBLE);
				holder.ownerTv.setVisibility(View.INVISIBLE);
				holder.shareIv.setImageResource(R.drawable.share);
				holder.shareIv.setClickable(true);
				holder.shareIv.setOnClickListener(this);
			} else {
				holder.fromTv.setVisibility(View.VISIBLE);
				holder.ownerTv.setVisibility(View.VISIBLE);
				String socketOwnerAlias = getSocketOwnerAlias(device);
				holder.ownerTv.setText(socketOwnerAlias);
				holder.shareIv.setImageResource(R.drawable.head);
				holder.shareIv.setClickable(false);
				holder.shareIv.setOnClickListener(null);
			}
			holder.shareIv.setTag(position);
		}

		/**
		 * With exactly one item status, that status is returned as is. Otherwise the statuses are
		 * combined by checkSubItemStatus. UNKNOWN is returned when the extended data is not
		 * SwitchExtendData.
		 */
		private PowerStatus getSwitchChiefPowerStatus(Device device) {
			DeviceExtendData deviceExtendData = device.getExtendData();
			if (deviceExtendData != null && deviceExtendData instanceof SwitchExtendData) {
				SwitchExtendData switchExtendData = (SwitchExtendData) deviceExtendData;
				if (switchExtendData.getItemsPowerStatuses().size() == 1) {
					return switchExtendData.getItemsPowerStatuses().get(0);
				} else {
					return checkSubItemStatus(switchExtendData.getItemsPowerStatuses());
				}
			}
			return PowerStatus.UNKNOWN;
		}

		private boolean isSwitch(Device device) {
			return device != null && device.getProductTypes() != null && device.getProductTypes().contains(ProductType.SMART_SWITCH);
		}

		private void setSocketItemData(final Device device, final ViewHolder holder, final int position) {
			holder.configNetTv.setTag(position);

			// The same status codes as the switch branch, 2 for updating and 4 for failed, control
			// the overlays here, with socket images in place of switch images.
			if (deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
				holder.offline1Tv.setVisibility(View.GONE);
				holder.offline2Tv.setVisibility(View.GONE);
				holder.configNetTv.setVisibility(View.GONE);
				holder.powerIv.setVisibility(View.GONE);
				holder.onlineTv.setVisibility(View.GONE);
				if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
					holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
					holder.failFirmware.setVisibility(View.GONE);
				} else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
					holder.updatingFirmwareRl.setVisibility(View.GONE);
					holder.failFirmware.setVisibility(View.VISIBLE);
					holder.tvCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
							holder.failFirmware.setVisibility(View.GONE);
						}
					});
					holder.tvRetry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
							FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
							holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
							holder.failFirmware.setVisibility(View.GONE);
						}
					});
				}
				if (device.getOnlineType() == OnlineType.ONLINE) {
					holder.cardIv.setImageResource(R.drawable.card_socket);
				} else {
					holder.cardIv.setImageResource(R.drawable.card_socket_off);
				}
			} else {

				holder.updatingFirmwareRl.setVisibility(View.GONE);
				holder.failFirmware.setVisibility(View.GONE);
				if (device.getOnlineType() == OnlineType.ONLINE) {
					holder.offline1Tv.setVisibility(View.GONE);
					holder.offline2Tv.setVisibility(View.GONE);
					holder.configNetTv.setVisibility(View.GONE);
					holder.configNetTv.setOnClickListener(null);
					holder.powerIv.setVisibility(View.VISIBLE);
					holder.onlineTv.setVisibility(View.VISIBLE);
					holder.cardIv.setImageResource(R.drawable.card_socket);
					// A socket with more than one outlet hides the single power button. For
					// example, 3 jacks plus 1 USB gives 4, so the button is hidden.
					int socketItemCount = getSocketItemCount(device);
					if (socketItemCount > 1) {
						holder.powerIv.setVisibility(View.GONE);
					} else {
						holder.powerIv.setVisibility(View.VISIBLE);
					}
					// Any status other than ON, UNKNOWN included, shows the off image and the
					// "socket off" text.
					PowerStatus chiefPowerStatus = getSocketChiefPowerStatus(device);
					if (chiefPowerStatus == PowerStatus.ON) {
						holder.cardIv.setImageResource(R.drawable.card_socket);
						holder.onlineTv.setText(R.string.socket_is_on);
					} else {
						holder.cardIv.setImageResource(R.drawable.card_socket_off);
						holder.onlineTv.setText(R.string.socket_is_off);
					}
				} else {
					holder.onlineTv.setVisibility(View.GONE);
					holder.offline1Tv.setVisibility(View.VISIBLE);
					holder.offline2Tv.setVisibility(View.VISIBLE);
					// The setup link is shown only to the owner, the same rule as for switches.
					// Offline sockets reuse the off image rather than a separate offline image.
					if (DeviceHelper.isMyDevice(device)) {
						holder.configNetTv.setOnClickListener(this);
						holder.configNetTv.setVisibility(View.VISIBLE);
					} else {
						holder.configNetTv.setOnClickListener(null);
						holder.configNetTv.setVisibility(View.INVISIBLE);
					}
					holder.powerIv.setVisibility(View.GONE);
					holder.cardIv.setImageResource(R.drawable.card_socket_off);
				}
			}
			holder.nameTv.setText(device.getAlias());
			if (DeviceHelper.isMyDevice(device)) {
				holder.fromTv.setVisibility(View.INVISIBLE);
				holder.ownerTv.setVisibility(View.INVISIBLE);
				holder.shareIv.setImageResource(R.drawable.share);
				holder.shareIv.setClickable(true);
				holder.shareIv.setOnClickListener(this);
			} else {
				holder.fromTv.setVisibility(View.VISIBLE);
				holder.ownerTv.setVisibility(View.VISIBLE);
				String socketOwnerAlias = getSocketOwnerAlias(device);
				holder.ownerTv.setText(socketOwnerAlias);
				holder.shareIv.setImageResource(R.drawable.head);
				holder.shareIv.setClickable(false);
				holder.shareIv.setOnClickListener(null);
			}
			holder.shareIv.setTag(position);
		}

		/**
		 * Counts jacks plus USB ports. A device without SocketExtendData counts as 1, which both
		 * hides nothing in the row and lets socektTurnOnOff take its single-outlet path.
		 */
		private int getSocketItemCount(Device device) {
			DeviceExtendData deviceExtendData = device.getExtendData();
			if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
				SocketExtendData socketExtendData = (SocketExtendData) deviceExtendData;
				return socketExtendData.getJackCount() + socketExtendData.getUsbCount();
			}
			return 1;
		}

		private String getSocketOwnerAlias(Device device) {
			return DeviceHelper.getDeviceOwnerAccount(device);
		}

		/**
		 * The item list decides the result first: more than one item is combined, and exactly one
		 * is returned as is. A null or empty list falls back to the stored chief status. UNKNOWN
		 * is returned when the extended data is not SocketExtendData.
		 */
		private PowerStatus getSocketChiefPowerStatus(Device device) {
			DeviceExtendData deviceExtendData = device.getExtendData();
			if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
				SocketExtendData socketExtendData = (SocketExtendData) deviceExtendData;
				List<PowerStatus> itemsPowerStatuses = socketExtendData.getItemsPowerStatuses();
				if (itemsPowerStatuses != null) {
					if (itemsPowerStatuses.size() > 1) {
						return checkSubItemStatus(itemsPowerStatuses);
					} else if (itemsPowerStatuses.size() == 1) {
						return itemsPowerStatuses.get(0);
					}
				}
				return socketExtendData.getChiefPowerStatus();
			}
			return PowerStatus.UNKNOWN;
		}

		/**
		 * Returns ON if any item is ON and OFF otherwise; a null or empty list gives UNKNOWN. For
		 * example, [OFF, ON, OFF] gives ON and [UNKNOWN, OFF] gives OFF.
		 */
		private PowerStatus checkSubItemStatus(List<PowerStatus> itemsPowerStatuses) {
			PowerStatus powerStatus = PowerStatus.OFF;
			if (itemsPowerStatuses == null || itemsPowerStatuses.isEmpty()) {
				return PowerStatus.UNKNOWN;
			}
			for (PowerStatus itemsPowerStatus : itemsPowerStatuses) {
				if (itemsPowerStatus == PowerStatus.ON) {
					powerStatus = PowerStatus.ON;
				}
			}
			return powerStatus;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id: iv_2 is the power button, iv_3 the share icon
			// and tv_offline_3 the network-setup link. In every case the device is found through
			// the Integer position stored in the view's tag.
			if (v.getId() == R.id.velravik_main_socket_list_iv_2) {
				int position = (Integer) v.getTag();
				try {
					Device device = beanList.get(position);
					// Any device that is not a socket takes the switch path here, including
					// devices that list neither product type.
					if (isSocket(device)) {
						socektTurnOnOff(device);
					} else {
						switchTurnOnOff(device);
					}
				} catch (NotSupportFuncException e) {
					e.printStackTrace();
				}
			} else if (v.getId() == R.id.velravik_main_socket_list_iv_3) {
				int position = (Integer) v.getTag();
				share(position);
			} else if (v.getId() == R.id.velravik_main_socket_list_tv_offline_3) {
				int position = (Integer) v.getTag();
				setNetWork(position);
			}
		}

		private void switchTurnOnOff(Device device) {
			// Without SwitchExtendData the command is sent with group 0 and power ON. A
			// single-item switch uses group 1, and any other switch uses group 0; in both cases
			// the target is the opposite of the stored chief status, so ON sends OFF and anything
			// else sends ON.
			PowerStatus powerStatus = PowerStatus.ON;
			int controlSmartGroup = 0;
			DeviceExtendData deviceExtendData = device.getExtendData();
			if (deviceExtendData != null && device.getExtendData() instanceof SwitchExtendData) {
				SwitchExtendData switchExtendData = (SwitchExtendData) device.getExtendData();
				if (switchExtendData.getItemsPowerStatuses().size() == 1) {
					controlSmartGroup = 1;
					powerStatus = switchExtendData.getChiefPowerStatus() == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
				} else {
					controlSmartGroup = 0;
					powerStatus = switchExtendData.getChiefPowerStatus() == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
				}
			}
			Velravik.get().getIotDeviceService().getSmartSwitchFunc(device)
					.controlSwitchPower(8672, controlSmartGroup, powerStatus)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DisposableObserver<ControlSwitchPowerResult>() {
						@Override
						public void onComplete() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(ControlSwitchPowerResult controlSwitchPowerResult) {
							// Rows are rebound on every reply, whether or not the reply reports
							// success; errors are ignored.
							notifyDataSetChanged();
						}
					});
		}

		private void share(int position) {
			Device device = beanList.get(position);
			// Opens the QR screen in share mode for this device, starting with an empty friend
			// list.
			QrScanActivity.startActivity(context, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
		}

		private void setNetWork(int position) {

			Device device = beanList.get(position);
			// Starts Wi-Fi network configuration for this device in WIFI connection mode.
			WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());

		}

		private void socektTurnOnOff(Device device) throws NotSupportFuncException {
			PowerStatus powerStatus = PowerStatus.ON;
			SocketExtendData deviceExtendData = (SocketExtendData) device.getExtendData();
			int controlSmartGroup = 0;
			// With one outlet, the first item status is toggled and group 1 is sent. Otherwise
			// group 0 toggles the combined status; for example, items [OFF, ON] combine to ON, so
			// OFF is sent. Null extended data counts as one outlet but falls to the second branch,
			// where UNKNOWN leads to ON.
			if (deviceExtendData != null && getSocketItemCount(device) == 1) {
				controlSmartGroup = 1;
				powerStatus = deviceExtendData.getItemsPowerStatuses().get(0) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
			} else {
				powerStatus = getSocketChiefPowerStatus(device) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
			}
			Velravik.get().getIotDeviceService().getSmartSocketFunc(device)
					.controlSocketPower(1002, controlSmartGroup, powerStatus)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DisposableObserver<ControlSocketPowerResult>() {
						@Override
						public void onComplete() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(ControlSocketPowerResult controlSocketPowerResult) {
							// Unlike the switch path, rows are rebound only when the reply reports
							// success.
							if (controlSocketPowerResult.success()) {
								notifyDataSetChanged();
							}
						}
					});
		}

		/**
		 * Holds the row's child views, looked up once at inflation, so rebinding a recycled row
		 * needs no further findViewById calls. The same holder serves both socket and switch rows.
		 */
		static class ViewHolder {
			ImageView cardIv;
			ImageView powerIv;
			ImageView shareIv;
			View cardBgView;
			TextView onlineTv;
			TextView nameTv;
			TextView fromTv;
			TextView ownerTv;
			TextView offline1Tv;
			TextView offline2Tv;
			TextView configNetTv;
			RelativeLayout updatingFirmwareRl;
			RelativeLayout failFirmware;
			TextView tvCancel;
			TextView tvRetry;

			public ViewHolder(View view) {
				cardBgView = view.findViewById(R.id.velravik_main_socket_list_bg);
				cardIv = (ImageView) view.findViewById(R.id.velravik_main_socket_list_iv_1);
				powerIv = (ImageView) view.findViewById(R.id.velravik_main_socket_list_iv_2);
				shareIv = (ImageView) view.findViewById(R.id.velravik_main_socket_list_iv_3);
				onlineTv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_1);
				nameTv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_2);
				fromTv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_3);
				ownerTv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_4);
				offline1Tv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_offline_1);
				offline2Tv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_offline_2);
				configNetTv = (TextView) view.findViewById(R.id.velravik_main_socket_list_tv_offline_3);
				updatingFirmwareRl = (RelativeLayout) view.findViewById(R.id.updating_firmware_rl);//固件更新中的view
				failFirmware = (RelativeLayout) view.findViewById(R.id.fail_firmware_rl);//固件更新失败的view
				tvCancel = (TextView) view.findViewById(R.id.bt_firmware_cancel);//取消按钮
				tvRetry = (TextView) view.findViewById(R.id.bt_firmware_retry);//重试按钮
			}
		}

	}
}
