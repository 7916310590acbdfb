/*
 * Lists doorbell devices through the adapter shared with garage doors, built with the doorbell
 * product type. The first list delivery creates the adapter and later deliveries only refresh it;
 * each delivery then runs the new-warning check on the info list and sets this fragment as the
 * listener for entering the playing page.
 */
package com.velravik.video.mainpage.devicelist.card.doorbell;

import androidx.fragment.app.Fragment;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.mainpage.adapter.GarageDoorAdapter;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.mainpage.main.MainNewFragment;
import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.player.category.WithoutPlayerBaseFragment;

import java.util.List;
import java.util.Map;

public class BellDoorListFragment extends WithoutPlayerBaseFragment {
    @Override
    public void showDevListItem(List<IPCItem> listItem, List<String> info, List<GlideRequest> headIcon) {
        ipcItems = listItem;
        if (ipcListAdapter == null) {
            ipcListAdapter = new GarageDoorAdapter(getActivity(), ipcItems, ProductType.DOORBELL);
            Fragment parent = requireParentFragment();
            // Ad information is handed over only when the parent is the main page fragment; under
            // any other parent it stays unset.
            if(parent instanceof MainNewFragment){
                ((GarageDoorAdapter)ipcListAdapter).setAdAttentionInfos(((MainNewFragment)parent).adList);
            }
            mListView.setAdapter(ipcListAdapter);
        } else {
            ipcListAdapter.notifyDataSetChanged();
        }
        newMessagePresenter.checkHasNewWarnMsg(info);
        // The branch above always creates or keeps the adapter, so this check always passes here.
        if (ipcListAdapter != null) {
            ((GarageDoorAdapter) ipcListAdapter).setOnEnterPlayingPageListener(this);
        }
    }

    /**
     * The cast and refresh need the adapter that showDevListItem creates, so this must run after
     * the first list delivery.
     */
    @Override
    public void onGetFirmwareUpdateState(Map<String,Integer> deviceUpgratestatus) {
        ((GarageDoorAdapter) ipcListAdapter).setdeviceUpgratestatus(deviceUpgratestatus);
        ipcListAdapter.notifyDataSetChanged();
    }
}
