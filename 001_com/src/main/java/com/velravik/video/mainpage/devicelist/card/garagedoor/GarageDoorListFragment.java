/*
 * Lists visual garage door devices through an adapter built with that product type. The first list
 * delivery creates the adapter and later ones only refresh it. onStop asks the adapter to stop its
 * video, and onDestroy empties the item list.
 */
package com.velravik.video.mainpage.devicelist.card.garagedoor;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.mainpage.adapter.GarageDoorAdapter;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.player.category.WithoutPlayerBaseFragment;

import java.util.List;
import java.util.Map;

public class GarageDoorListFragment extends WithoutPlayerBaseFragment {
  @Override
  public void showDevListItem(List<IPCItem> listItem, List<String> info, List<GlideRequest> headIcon) {
    ipcItems = listItem;

    if (ipcListAdapter == null) {
      ipcListAdapter = new GarageDoorAdapter(getActivity(), ipcItems, ProductType.VISUAL_GARAGE_DOOR);
      mListView.setAdapter(ipcListAdapter);
    } else {
      ipcListAdapter.notifyDataSetChanged();
    }
    newMessagePresenter.checkHasNewWarnMsg(info);

    if (ipcListAdapter != null) {
      ((GarageDoorAdapter) ipcListAdapter).setOnEnterPlayingPageListener(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Both fields stay null until showDevListItem first runs, so nothing is stopped before a list
    // has been shown.
    if (ipcItems != null && ipcListAdapter != null) {
      GarageDoorAdapter mAdapter = (GarageDoorAdapter) ipcListAdapter;
      mAdapter.stopVideo();
    }
  }

  @Override
  public void onGetFirmwareUpdateState(Map<String, Integer> deviceUpgratestatus) {
    ((GarageDoorAdapter) ipcListAdapter).setdeviceUpgratestatus(deviceUpgratestatus);
    ipcListAdapter.notifyDataSetChanged();
    // Logs under the CHECKROM tag each time a status map arrives.
    Log.d("CHECKROM", "--------获得固件升级状态信息");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the list object last passed to showDevListItem, so the caller's list is emptied too.
    ipcItems.clear();
  }

}
