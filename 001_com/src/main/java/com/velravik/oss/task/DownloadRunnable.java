/*
 * Downloads one OSS object into a local directory, optionally resuming from a byte offset recorded
 * in a side file. run fetches a token, reads the object's length with a HEAD request, checks that
 * the derived local paths stay inside their directories, then streams the object into a ".temp"
 * file through a RandomAccessFile. In range mode each written chunk also updates a record under
 * the ".temp" subdirectory, which a later run reads so it requests only the remaining bytes. On
 * completion the temp file is renamed to the requested name and the record is deleted. Token, SDK
 * and I/O failures are reported through onFailure.
 */
package com.velravik.oss.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.Range;
import com.velravik.oss.OssHttpClient;
import com.velravik.oss.exception.TokenFaileException;
import com.velravik.oss.test.App;
import com.velravik.oss.util.LogUtil;
import com.velravik.video.sdk.cloud.storage.entity.DownLoadObjectInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownloadRunnable extends LoadRunnable {
    private DownLoadObjectInfo mObjectInfo;
    private OssHttpClient.RequestCallBack mCallBack;
    private String mDownLoadFileName;
    private String mDownLoadDir;
    private String mDownLoadTemp;
    /**
     * When true, progress is recorded after every chunk and a later run resumes from it. When
     * false, the whole object is fetched from offset 0.
     */
    private boolean mIsRange;


    public DownloadRunnable(OssHttpClient.TokenType tokenType, String downLoadDir, String downLoadFileName, DownLoadObjectInfo info,
                            boolean isRange, OssHttpClient.RequestCallBack callBack) {
        super(tokenType);

        mDownLoadFileName = downLoadFileName;
        mObjectInfo = info;
        mIsRange = isRange;
        mCallBack = callBack;
        mDownLoadDir = downLoadDir;
        // The hidden subdirectory for progress records. For example, the download directory "dl"
        // gives "dl/.temp".
        mDownLoadTemp = mDownLoadDir + "/.temp";
    }

    public void run() {
        try {
            if (mCallBack != null) {
                mCallBack.onStart(mObjectInfo.getCloudObjectName());
            }

            UserCloudToken userCloudToken = getCloudToken();
            String sitePath = mObjectInfo.getSitePath();
            String bucket = mObjectInfo.getBucket();
            // The object name is used two ways: prefixed with sitePath minus its first character
            // for the OSS request, and as given for the local temp and record file names.
            String objectNameTemp = mObjectInfo.getCloudObjectName();
            // oss的objectName：需要加上sitePath的一部分。用于下载请求
            String ossObjectName = sitePath.substring(1) + objectNameTemp;

            LogUtil.i("DownLoadRunnable", "objectName = " + ossObjectName);
            // 创建OSSClient
            OSSClient ossClient = mOssManager.getOssClient(App.getContext(), userCloudToken, mObjectInfo.getHostName());
            // 创建HeadObjectRequest
            HeadObjectRequest headObjectRequest = new HeadObjectRequest(bucket, ossObjectName);

            // 同步调用，获取Object长度
            long fileLen = ossClient.headObject(headObjectRequest).getMetadata().getContentLength();
            // fileLen, read just above, sizes the local file, bounds the requested range and
            // serves as the total in progress reports.
            GetObjectRequest getObjectRequest = new GetObjectRequest(bucket, ossObjectName);
            int startIndex = 0;
            // 此处是通过objectName生成的临时记录下载进度的记录文件
            String tempPath = mDownLoadTemp + File.separator + objectNameTemp + ".txt";
            // 此处是下载时，临时存的文件
            String downloadPath = mDownLoadDir + File.separator + mObjectInfo.getCloudObjectName() + ".temp";
            // 最后下载成功的文件存放地址
            String successPath = mDownLoadDir + File.separator + mDownLoadFileName;

            // The object name is joined into local paths, so both paths are resolved and must fall
            // under their directories. A name such as "../x" fails here with an IOException before
            // the content is requested.
            if (!isInsideDir(new File(mDownLoadDir + File.separator), new File(downloadPath))
                    || !isInsideDir(new File(mDownLoadTemp + File.separator), new File(tempPath))) {
                throw new IOException("Invalid object name: " + objectNameTemp);
            }

            if (mIsRange) {
                // 获取记录文件内容
                File filePathTemp = new File(tempPath);
                // A missing or empty record means a fresh start at offset 0. Otherwise its first
                // line is read as the number of bytes already written.
                if (filePathTemp.exists()) {
                    if (filePathTemp.length() > 0) {
                        BufferedReader in = new BufferedReader(new FileReader(filePathTemp));
                        startIndex = startIndex + Integer.parseInt(in.readLine());
                        in.close();
                    }
                }

                LogUtil.i("DownLoadRunnable", "temp startIndex = " + startIndex + "/contentLength = " + fileLen);
                // Range ends are inclusive, so fileLen - 1 is the last byte. A record of 4096 for
                // a 10000-byte object requests bytes 4096 to 9999.
                Range range = new Range(startIndex, fileLen - 1);
                //设置从startIndex到文件末尾
                getObjectRequest.setRange(range);
            }
            GetObjectResult getObjectResult = ossClient.getObject(getObjectRequest);

            int statuesCode = getObjectResult.getStatusCode();

            LogUtil.i("DownLoadRunnable", "statusCode = " + statuesCode);
            // 非断点下载返回200，断点下载返回206
            if (statuesCode == 206 || statuesCode == 200) {
                InputStream inputStream = getObjectResult.getObjectContent();
                try {
                File file2 = new File(downloadPath);
                if (!file2.exists()) {
                    File dir = file2.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    file2.createNewFile();
                }
                LogUtil.i("DownLoadRunnable", "file path = " + file2.getAbsolutePath());

                // "rwd" writes file content synchronously, so the bytes are on storage before the
                // record that follows claims them.
                RandomAccessFile accessFile = new RandomAccessFile(file2.getAbsolutePath(), "rwd");
                try {
                LogUtil.i("DownLoadRunnable", "acc file path = " + mDownLoadDir + File.separator + mObjectInfo.getCloudObjectName() + ".temp");
                // Sizing the file to fileLen first lets seek(startIndex) land after the bytes from
                // an earlier run, which are kept. It also leaves the finished file at exactly the
                // object's length.
                accessFile.setLength(fileLen);
                accessFile.seek(startIndex);
                // ch is the absolute offset, not the count read in this run. Resuming at 4096 and
                // reading 1024 bytes makes it 5120, and that value goes to the record and to
                // onProgress.
                int ch = startIndex;
                byte[] buffer = new byte[1024];
                int len;
                len = inputStream.read(buffer);
                while (len != -1) {
                    // Checked before each write. Breaking out leaves the temp file and the record
                    // for a later resume, and sends neither onSuccess nor onFailure.
                    if (mIsCancel) {
                        break;
                    }
                    accessFile.write(buffer, 0, len);
                    ch = ch + len;

                    // 记录下载进度
                    if (mIsRange) {
                        File file = new File(tempPath);
                        if (!file.exists()) {
                            File dir = file.getParentFile();
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            file.createNewFile();
                        }

                        // The record is rewritten from offset 0 without truncation. Because ch
                        // only grows, each number is at least as long as the previous one, so no
                        // old digits remain after it.
                        RandomAccessFile posAccessFile = new RandomAccessFile(file, "rwd");
                        posAccessFile.write(String.valueOf(ch).getBytes());
                        posAccessFile.close();
                    }

                    LogUtil.i("DownLoadRunnable", "temp startIndex = " + ch + "/contentLength = " + fileLen);
                    if (mCallBack != null) {
                        mCallBack.onProgress(mObjectInfo.getCloudObjectName(), fileLen, ch);
                    }

                    len = inputStream.read(buffer);
                }

                } finally {
                    accessFile.close();
                }
                } finally {
                    inputStream.close();
                }

                // A cancelled download ends here with its partial files kept. Otherwise the temp
                // file is renamed, and a failed rename becomes an IOException reported through
                // onFailure.
                if (!mIsCancel) {
                    File file3 = new File(downloadPath);
                    if (!file3.renameTo(new File(successPath))) {
                        throw new IOException("Rename failed: " + successPath);
                    }
                    LogUtil.i("DownLoadRunnable", "download file path = " + mDownLoadDir + File.separator + mDownLoadFileName);
                    LogUtil.i("DownLoadRunnable", "DOWNLOAD SUCCESS");

                    // 删除记录下载进度的文件
                    if (mIsRange) {
                        File file = new File(tempPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    if (mCallBack != null) {
                        mCallBack.onSuccess(mObjectInfo.getCloudObjectName());
                    }
                }

            } else {
                // 服务器请求失败
                if (mCallBack != null) {
                    ServiceException serviceException = new ServiceException(statuesCode, "服务器请求失败", "-1", "0", "", "");
                    mCallBack.onFailure(mObjectInfo.getCloudObjectName(), serviceException, serviceException.getMessage());
                }
            }

        } catch (final TokenFaileException e) {
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudObjectName(), e, e.getMessage());
            }
        } catch (final ClientException e) {
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudObjectName(), e, e.getMessage());
            }
        } catch (final ServiceException e) {
            if (mCallBack != null) {
                // ServiceException is reported with the service's raw message instead of
                // getMessage.
                mCallBack.onFailure(mObjectInfo.getCloudObjectName(), e, e.getRawMessage());

            }
        } catch (final FileNotFoundException e) {
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudObjectName(), e, e.getMessage());

            }
        } catch (final IOException e) {
            if (mCallBack != null) {
                mCallBack.onFailure(mObjectInfo.getCloudObjectName(), e, e.getMessage());

            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended to
     * the base so that a sibling such as "dl2" does not pass as inside "dl", and the base itself
     * does not count as inside.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }


}
