package com.velravik.video.player.view;

import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.mainpage.adapter.IPCItem;

import java.util.List;

/**
 * Callbacks from DevListPresenter: the built device list and the item to play.
 */
public interface IDevListView extends IBaseView {

    void showDevListItem(List<IPCItem> ipcItemList, List<String> deviceIds, List<GlideRequest> glideRequestList);

    void showCurrentItem(IPCItem item, int position);
}
