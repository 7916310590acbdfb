/*
 * Reports a download's finished file, progress, or the IOException ending it.
 */
package com.fenravio.libijkplayer.download;

import java.io.File;
import java.io.IOException;

public interface DownloadCallback {

    void onSucceed(File file);

    void progress(int progress);

    void onFailure(IOException e);
}
