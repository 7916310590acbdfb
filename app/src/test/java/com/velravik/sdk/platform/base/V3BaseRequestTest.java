package com.velravik.sdk.platform.base;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.platform.request.user.UserAuthRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;

/** Cloud request signing: session_key = account, MD5(cmd + request_id + dana_time + password), API type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class V3BaseRequestTest {

    @Test
    public void sessionKeySignsTheCmdRequestIdAndTimeThatAreSent() throws Exception {
        Velravik.get().setBuilder(SdkBuilder.build(RuntimeEnvironment.getApplication(), "client_id_type.conf")
                .apiType(ApiType.VIDEO));
        UserCache.getCache().getUser().setUserAccountName("alice@example.com");

        // What the cloud receives: the JSON body. The key must verify against the body's own fields.
        JsonObject sent = new Gson().toJsonTree(new UserAuthRequest(55)).getAsJsonObject();
        String signed = sent.get("cmd").getAsString() + sent.get("request_id").getAsInt()
                + sent.get("dana_time").getAsLong() + "";
        byte[] digest = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        String md5 = String.format("%032x", new BigInteger(1, digest));

        assertEquals("UserAuth", sent.get("cmd").getAsString());
        assertEquals("alice@example.com " + md5 + " 1", sent.get("session_key").getAsString());
    }
}
