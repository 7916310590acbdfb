package com.velravik.sdk.dns.host;

import com.google.gson.Gson;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.platform.constant.base.ApiType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** HTTP-DNS: a QueryA answer gives each configured host its first address; a failed query uses the last answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DnsManagerTest {

    private static final String ANSWER = "{\"code\":0,\"body\":["
            + "{\"domain_name\":\"app-api.localhost\",\"ip_addr\":[\"10.1.0.5\",\"10.1.0.6\"]},"
            + "{\"domain_name\":\"app-policy.localhost\",\"ip_addr\":[\"10.1.0.7\"]},"
            + "{\"domain_name\":\"app-blob.localhost\",\"ip_addr\":[]}]}";

    @Before
    public void freshManager() throws Exception {
        Velravik.get().setBuilder(SdkBuilder.build(RuntimeEnvironment.getApplication(), "client_id_type.conf")
                .apiType(ApiType.VIDEO));
        Field field = DnsManager.class.getDeclaredField("manager");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static DnsParseResult parse(String json) {
        return new DnsParseResult(new Gson().fromJson(json, DnsParseResponse.class));
    }

    @Test
    public void answerMapsHostsToTheirFirstAddressAndTheFirstAnswerWins() {
        assertEquals("app-api.localhost", DnsHostManager.getInstance().getHostAddr());

        DnsManager manager = DnsManager.getInstance();
        manager.parseSucceed(parse(ANSWER).getDnsResult());
        assertEquals(DnsManager.DNS_SUCCESS, manager.getParseState());
        assertEquals("10.1.0.5", DnsHostManager.getInstance().getHostAddr());
        assertEquals("10.1.0.5", manager.getVelravikHostAddr());
        assertEquals("10.1.0.7", manager.getDnsResult().get("app-conn-policy.ictun.com"));
        assertFalse(manager.getDnsResult().containsKey("app-blob.localhost"));
        assertNull(manager.getBlobAddr());

        manager.parseSucceed(new HashMap<>(Collections.singletonMap("app-api.localhost", "10.9.9.9")));
        assertEquals("10.1.0.5", DnsHostManager.getInstance().getHostAddr());
    }

    @Test
    public void failedQueryFallsBackToTheLastStoredAnswerAndEmptyAnswerResolvesNothing() {
        assertNull(parse("{\"code\":0,\"body\":[]}").getDnsResult());

        Deque<Integer> codes = new ArrayDeque<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            int code = codes.poll();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(code).message("x")
                    .body(ResponseBody.create(MediaType.parse("application/json"), code == 200 ? ANSWER : "down"))
                    .build();
        }).build();
        String host = "https://dns.test:443/query";

        codes.add(503);
        assertNull(new DnsParseTask(client, host, RuntimeEnvironment.getApplication()).parse());

        codes.add(200);
        codes.add(503);
        assertEquals("10.1.0.5", new DnsParseTask(client, host, RuntimeEnvironment.getApplication())
                .parse().getDnsResult().get("app-api.localhost"));
        assertEquals("10.1.0.7", new DnsParseTask(client, host, RuntimeEnvironment.getApplication())
                .parse().getDnsResult().get("app-policy.localhost"));
        assertEquals(0, codes.size());
    }
}
