package com.velravik.sdk.http.okhttp.intercept.http;

import android.content.Context;
import android.content.ContextWrapper;

import com.garviza.libcore.HqCoreUtil;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V5 cloud calls: each request gets client id, token and resolved address; an expired token is re-authorised and retried once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class V5ApiHttpInterceptorTest {

    private final List<Request> sent = new ArrayList<>();
    private final Deque<String> answers = new ArrayDeque<>();
    private final List<Integer> reAuthCodes = new ArrayList<>();
    private boolean reAuthResult = true;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Velravik.get().setBuilder(SdkBuilder.build(context, "client_id_type.conf"));
        ContextUtil.get().setContext(context);
        flavor("com.example.other");
        UserCache.getCache().getUser().setToken("tok-1");
        Field field = DnsManager.class.getDeclaredField("manager");
        field.setAccessible(true);
        field.set(null, null);
        DnsManager.getInstance().parseSucceed(new HashMap<>(Collections.singletonMap("app-api.localhost", "10.2.0.9")));

        V5ApiHttpInterceptor v5 = new V5ApiHttpInterceptor();
        v5.setAuthFailureInterceptor(code -> {
            reAuthCodes.add(code);
            UserCache.getCache().getUser().setToken("tok-2");
            return reAuthResult;
        });
        client = new OkHttpClient.Builder().addInterceptor(v5).addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answers.poll())).build();
        }).build();
    }

    private static void flavor(String packageName) {
        HqCoreUtil.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        }, false);
    }

    private String call(String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void requestGetsClientIdTokenAndResolvedAddress() throws Exception {
        answers.add("{\"code\":0}");
        answers.add("{\"code\":0}");
        call("https://app-api.localhost/v5/user?client_id=%1s&token=");
        call("https://app-api.localhost/v5/user?client_id=%1s&token=0.notoken");
        assertEquals("https://10.2.0.9/v5/user?client_id=YOUR_CLIENT_ID&token=tok-1", sent.get(0).url().toString());
        assertEquals("https://10.2.0.9/v5/user?client_id=YOUR_CLIENT_ID&token=0.notoken", sent.get(1).url().toString());
    }

    @Test
    public void expiredTokenIsReAuthorisedAndRetriedWithTheNewToken() throws Exception {
        answers.add("{\"code\":80021}");
        answers.add("{\"code\":0,\"request_id\":3}");
        assertEquals("{\"code\":0,\"request_id\":3}", call("https://app-api.localhost/v5/user?client_id=%1s&token="));
        assertEquals(Collections.singletonList(80021), reAuthCodes);
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).url().toString().endsWith("client_id=YOUR_CLIENT_ID&token=tok-2"));
    }

    @Test
    public void otherCodesFailedReAuthAndThisAppsFlavorAreNotRetried() throws Exception {
        answers.add("{\"code\":1002}");
        assertEquals("{\"code\":1002}", call("https://app-api.localhost/v5/user?client_id=%1s&token="));
        assertTrue(reAuthCodes.isEmpty());

        reAuthResult = false;
        answers.add("{\"code\":80020}");
        assertEquals("{\"code\":80020}", call("https://app-api.localhost/v5/user?client_id=%1s&token="));
        assertEquals(Collections.singletonList(80020), reAuthCodes);

        flavor(HqCoreUtil.PACKAGE_HAI_QUE);
        answers.add("{\"code\":80020}");
        assertEquals("{\"code\":80020}", call("https://app-api.localhost/v5/user?client_id=%1s&token="));
        assertEquals(1, reAuthCodes.size());
        assertEquals(3, sent.size());
    }
}
