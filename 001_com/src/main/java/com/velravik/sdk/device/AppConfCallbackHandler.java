/*
 * Registers with the native layer, through DeviceManager.nSetAppConfCallback, a callback that
 * reads and writes whole files named by native code, each name resolved to a File through
 * StorageDirs and the SDK context. Building the handler is what performs the registration, and the
 * callback is not kept as a field. Reads return a buffer of the requested length or null. Writes
 * replace any existing file and return 0 or -1.
 */
package com.velravik.sdk.device;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.StorageDirs;
import com.velravik.sdk.device.callback.AppConfCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppConfCallbackHandler {

    private static final String TAG = "AppConf";

    public AppConfCallbackHandler(DeviceManager dm) {
        AppConfCallback cb = new AppConfCallback() {
            @Override
            public byte[] readDataFromFile(String fileName, int len) {
                // The buffer is allocated before the file is checked. One read call fills at most
                // len bytes, and any bytes it does not fill stay zero in the returned array.
                byte[] data = new byte[len];
                Log.d(TAG, "readDataFromFile, fileName="+fileName+", len="+len);
                File file = StorageDirs.resolveOptionalFile(SdkManager.get().getContext(), fileName);
                // A missing file or a directory yields null rather than a zeroed buffer.
                if (file == null || !file.exists() || file.isDirectory()) {
                    return null;
                }

                try (FileInputStream fis = new FileInputStream(file)) {
                        //从文件中读取数据
                        fis.read(data);
                    } catch (IOException e) {
                        Log.e(TAG, "readDataFromFile, failed, e=" + e.getMessage(), e);
                        e.printStackTrace();
                        // After an IOException the caller gets null, the same as for a missing
                        // file.
                        data = null;
                    }

                return data;
            }

            @Override
            public int writeDataToFile(String fileName, byte[] data, int len) {
                Log.d(TAG, "writeDataToFile, fileName="+fileName+", len="+len);
                File file = StorageDirs.resolveOptionalFile(SdkManager.get().getContext(), fileName);
                if (file == null) {
                    Log.e(TAG, "file == null");
                    return -1;
                }

                // The old file is deleted and created again, so the result holds only the new
                // data.
                if (file.exists()) {
                    Log.d(TAG, "writeDataToFile, delete old file with this name");
                    file.delete();
                }

                FileOutputStream outputStream = null;
                try {
                    file.createNewFile();
                    outputStream = new FileOutputStream(file);
                    // The whole array is written; len is used only in the log line above.
                    outputStream.write(data);
                    outputStream.flush();
                    // 0 means written; -1 comes back when the name does not resolve or any
                    // IOException occurs.
                    return 0;
                } catch (IOException e) {
                    Log.e(TAG, "writeDataToFile, failed, e=" + e.getMessage(), e);
                    return -1;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };

        Log.d(TAG, "native register callbacks");
        // This call hands the callback to native code, so it runs once per handler built.
        dm.nSetAppConfCallback(cb);
    }
}
