/*
 * Reports progress as file URLs or an alarm time, each with progress and total count, plus an
 * error string.
 */
package com.belvilix.main.view;

import java.util.List;

public interface DownloadMessageView {
    void showError(String reasult);
    void getFilesUrl(List<String> fileUrls,int progress, int totalCount);
    void showTimeProgress(long alarmTime,int progress, int totalCount);
}
