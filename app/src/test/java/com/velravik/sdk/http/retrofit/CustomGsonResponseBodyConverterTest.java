package com.velravik.sdk.http.retrofit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Cloud answers (H2-H22): a non-zero code becomes PlatformApiError; token expiry and forced logout are broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomGsonResponseBodyConverterTest {

    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        Context context = RuntimeEnvironment.getApplication();
        Velravik.get().setBuilder(SdkBuilder.build(context, "dns.conf"));
        IntentFilter filter = new IntentFilter("com.velravik.video.token.expired");
        filter.addAction("com.velravik.video.force_logout");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    private static Object convert(String json) throws IOException {
        Object result = CustomGsonConverterFactory.create()
                .responseBodyConverter(BaseResponse.class, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
        ShadowLooper.idleMainLooper();
        return result;
    }

    private static int errorCodeOf(String json) throws IOException {
        try {
            convert(json);
        } catch (PlatformApiError e) {
            ShadowLooper.idleMainLooper();
            return e.getPlatformErrorCode();
        }
        fail("no PlatformApiError for " + json);
        return 0;
    }

    @Test
    public void codeZeroIsParsedAndOtherCodesFailWithThatCode() throws IOException {
        BaseResponse ok = (BaseResponse) convert("{\"code\":0,\"request_id\":7}");
        assertEquals(7, ok.request_id);
        assertEquals(1004, errorCodeOf("{\"code\":1004}"));
        assertEquals(1002, errorCodeOf("{\"code\":1002}"));
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void expiredTokenAndForcedLogoutAreEachBroadcastOnce() throws IOException {
        assertEquals(80020, errorCodeOf("{\"code\":80020}"));
        assertEquals(1, broadcasts.size());
        assertEquals("com.velravik.video.token.expired", broadcasts.get(0).getAction());

        assertEquals(1001, errorCodeOf("{\"code\":1001}"));
        assertEquals(2, broadcasts.size());
        assertEquals("com.velravik.video.force_logout", broadcasts.get(1).getAction());
        assertEquals(1001, broadcasts.get(1).getIntExtra("platformCode", 0));
    }
}
