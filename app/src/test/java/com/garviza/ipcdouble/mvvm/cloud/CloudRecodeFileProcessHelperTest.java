package com.garviza.ipcdouble.mvvm.cloud;

import com.garviza.ipcdouble.beans.CloudData;
import com.lanlevio.adapter.lemon.FileRange;
import com.zendanor.video.localfile.DeviceGalleryId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.VelravikApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx3.RxConvertKt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cloud alarm playback from its cache (AlarmPlayTask.readCache, which no job reaches): a completed recording file is
 * read back as its data, in order, then the end of the write. Runs under the program's own application (the helper
 * reads VelravikApplication.get()'s gallery id for its folder).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRecodeFileProcessHelperTest {

    @Test
    public void aCompletedRecordingIsReadBackAsItsDataThenTheEndOfTheWrite() throws Exception {
        DeviceGalleryId gallery = new DeviceGalleryId();
        gallery.setGallery_id("gallery1");
        VelravikApplication.get().setDeviceGalleryId(gallery);
        CloudRecodeFileProcessHelper helper =
                new CloudRecodeFileProcessHelper(RuntimeEnvironment.getApplication(), 1000L, "dev1", 1);
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ArrayList<FileRange> ranges = new ArrayList<>();
        ranges.add(new FileRange(0, data.length));
        try (FileOutputStream out = new FileOutputStream(helper.getEncryptFile())) {
            out.write(data);
            out.write(helper.buildDecryptionParams(1, 2, 0L, ranges));
        }

        List<CloudData> read = RxConvertKt.asObservable(helper.analyseParametersFromFile(0L),
                EmptyCoroutineContext.INSTANCE).toList().blockingGet();

        // 8192 + 8192 + 3616 bytes, then the one-byte end of the write.
        assertEquals(4, read.size());
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        for (CloudData d : read.subList(0, 3)) played.write(d.getBytes(), 0, d.getByteSize());
        assertArrayEquals(data, played.toByteArray());
        assertTrue(read.get(0).isStartFile());
        assertTrue(read.get(3).isEndOfWrite());
    }
}
