/*
 * Callbacks a screen implements to show CalreRioInfo records: loading, error, empty and toast
 * states; plain, tagged, merged or integer-grouped record lists; and page changes by position.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CalreRioView {

    void hideLoading();

    void showError(Throwable e);

    void showRecords(ArrayList<CalreRioInfo> calreRioInfoList);

    void showRecordsWithTags(List<MessageItem<?>> messageItems, ArrayList<CalreRioInfo> calreRioInfoList);

    void showMergedRecords(ArrayList<CalreRioInfo> tempCloudRecords, ArrayList<CalreRioInfo> tempMessageCloudRecords);

    void showGroupedRecords(Map<Integer, List<CalreRioInfo>> map);

    void onPageChanged(int position);

    void showEmptyView();

    void showToast(String tips);

}
