/*
 * Downloads a firmware file over HTTP to a local path and tracks progress as numeric device
 * upgrade statuses through FirmUpgradeDao. run only goes on when the device's status is 1, moves
 * it to 2, and returns early when the url or md5 is empty (status 4) or when a stored record
 * already points at a matching file. Otherwise prepareFiles clears the target path and creates its
 * directory, and download streams the response to disk. A file that passes the length and MD5
 * checks is saved with updateFirmFile and keeps status 2. Every failure sets status 4, and
 * download failures other than a non-200 reply also delete the file at the target path.
 */
package com.velravik.firmupgrade.upgrader.Phone2Dev.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.FileUtils;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.firmupgrade.util.FirmUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadRunnable implements Runnable {

    private static final String TAG = "DownloadRunnable";

    private String mUrl;
    private String mMd5;

    private String mFileName;
    private String mFilePath;
    private String mFileDir;

    private Context mContext;
    private String mDevId;

    public DownloadRunnable(Context context, String deviceId, String url, String md5, String fileName) {
        this.mUrl = url;
        this.mMd5 = md5;

        this.mContext = context;
        this.mDevId = deviceId;
        this.mFileName = fileName;

        // The directory and path are fixed here, and prepareFiles and downloadError use these same
        // values, so mFilePath is also the path that run hands to download.
        this.mFileDir = FirmUtil.generateFirmFileDir();
        this.mFilePath = FirmUtil.generateFirmFilePath(this.mFileName);

        Log.d(TAG, "DownloadRunnable: mUrl = " + mUrl + "; md5 = " + mMd5 + "; filePath = " + mFilePath);
    }


    /**
     * check if this file has been download
     */
    private boolean checkFile(String url, String md5) {

        // The result is true only when the DAO holds a record for this url and md5 and
        // FirmUtil.checkFileIfExistAndCorrect accepts its stored path with the md5. A missing
        // record or a null path gives false, so run downloads again.
        FirmwaveFileEntity entity =
                FirmUpgradeDao.queryFirmwaveFile(mContext, url, md5);

        boolean isFileExist = false;

        if (entity != null) {
            String filePath = entity.filePath;

            if (filePath != null) {
                isFileExist = FirmUtil.checkFileIfExistAndCorrect(filePath, md5);
            }
        }

        return isFileExist;
    }

    /**
     * download firmware file
     *
     * @param filePath file path
     * @param url      file url
     * @param md5      file md5
     */
    private void download(String filePath, String url, String md5) {
        OutputStream outputStream = null;
        InputStream is = null;
        HttpURLConnection connection = null;

        try {
            // The output file is opened before connecting, so a path that cannot be opened ends in
            // downloadError without any network request.
            outputStream = new FileOutputStream(filePath);
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection.openConnection();
            connection.connect();
            // Only a 200 reply is read. Any other code sets status 4 directly instead of going
            // through downloadError.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                Log.d(TAG, "startDownloading");

                // This is -1 when the server sends no length, in which case the MD5 check below
                // alone decides the result.
                int fileLength = connection.getContentLength();
                int length = 0;
                byte[] buffer = new byte[1024];
                int realSize;
                is = connection.getInputStream();

                while ((realSize = is.read(buffer)) != -1) {
                    //write downloaded data to fileOutputSteam
                    outputStream.write(buffer, 0, realSize);
                    length += realSize;
                }

                Log.d(TAG, "downloading success");

                // A byte count that differs from an advertised length is treated as a failed
                // download; otherwise the MD5 check decides.
                if (fileLength < 0 || length == fileLength) {
                    // For example, 4096 bytes advertised and 4096 read goes on to the MD5 check,
                    // while 4096 advertised and 3000 read calls downloadError.
                    boolean fileExist = FirmUtil.checkIfExist(filePath);

                    if (fileExist && FirmUtil.checkFileMd5(filePath, md5)) {
                        // The fields are stored rather than the parameters. run passes mFilePath,
                        // mUrl and mMd5, so they match, and this record is what checkFile and
                        // UpgradeRunnable later look up.
                        FirmUpgradeDao.updateFirmFile(mContext, mUrl, mMd5, mFileName, mFilePath);

                        // Status 2 is written again on success. If it is already 2 the stored time
                        // is kept, so the timestamp recorded when run started survives.
                        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2) {
                            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2,
                                    System.currentTimeMillis());
                        } else {
                            long time = FirmUpgradeDao.getDevUpgradeTime(mContext, mDevId);
                            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2, time);
                        }

                    } else {
                        // A missing file or one that fails the MD5 check is removed and status 4
                        // recorded, the same effect as downloadError.
                        FileUtils.deleteFilePath(filePath);
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                                System.currentTimeMillis());
                    }
                } else {
                    downloadError();
                }
            } else {
                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                        System.currentTimeMillis());
            }
        } catch (FileNotFoundException e) {
            // Each of these, including read failures partway through the stream, deletes the
            // partial file and sets status 4.
            e.printStackTrace();
            downloadError();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadError();
        } catch (IOException e) {
            e.printStackTrace();
            downloadError();
        } finally {
            // Cleanup runs on every path, and each close has its own guard so a failing close does
            // not skip the next one.
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * download error
     */
    private void downloadError() {
        // This deletes mFilePath, not a passed path, so it matches download only because run calls
        // download with that field.
        FileUtils.deleteFilePath(mFilePath);
        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                System.currentTimeMillis());
    }

    /**
     * prepare for upgrade files
     */
    private void prepareFiles(String filePath, String fileDir) {
        // Any earlier file at the path is deleted, and the directory is created so the
        // FileOutputStream in download can open the path.
        File upGradeFile = new File(filePath);
        FileUtils.deleteFile(upGradeFile);

        File dirFile = new File(fileDir);
        if (!upGradeFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * start download
     */
    @Override
    public void run() {

        // Only a device in status 1 starts a download. Any other status returns without touching
        // the DAO.
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 1) {
            return;
        }

        // The device moves to status 2, keeping its stored time if already 2. The early returns
        // below that don't set 4 leave it at 2.
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2) {
            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2,
                    System.currentTimeMillis());
        } else {
            long time = FirmUpgradeDao.getDevUpgradeTime(mContext, mDevId);
            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2, time);
        }

        // A missing url or md5 ends with status 4 before any file is touched.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mMd5)) {
            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                    System.currentTimeMillis());
            return;
        }

        boolean isFileExist = checkFile(mUrl, mMd5);

        // An already verified file skips the download and leaves status 2, so UpgradeRunnable can
        // use the existing record.
        if (isFileExist) {
            return;
        }

        prepareFiles(mFilePath, mFileDir);

        download(mFilePath, mUrl, mMd5);
    }
}
