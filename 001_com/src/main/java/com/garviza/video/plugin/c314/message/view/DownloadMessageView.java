/*
 * Callback contract for a download view: it receives a list of URLs with a size and index, error
 * text, and time-based progress.
 */
package com.garviza.video.plugin.c314.message.view;

import java.util.List;

public interface DownloadMessageView {

    void getFilesUrl(List<String> videoUrls,int fileSize,int index);

    void showError(String msg);

    void showTimeProgress(long curPos,int posFinished,int allCount);

}
