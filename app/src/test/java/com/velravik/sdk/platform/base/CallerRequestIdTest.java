package com.velravik.sdk.platform.base;

import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.platform.constant.device.ShareActionType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgListRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Cloud requests built with the caller's request id send that id, which the reply echoes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallerRequestIdTest {

    @Before
    public void sdk() {
        Velravik.get().setBuilder(SdkBuilder.build(RuntimeEnvironment.getApplication(), "client_id_type.conf")
                .apiType(ApiType.VIDEO));
    }

    @Test
    public void aShareRequestSendsTheCallersRequestId() {
        assertEquals(54321, new UserDeviceShareRequest(54321, "d1", ShareActionType.ADD_PRIVATE_SHARE, "bob").request_id);
    }

    @Test
    public void aNotifyMessageListRequestSendsTheCallersId() {
        assertEquals(1202, new GetDevNotifyMsgListRequest(1202, "d1", Collections.<PushMsgType>emptyList(), 0, 1, 20).request_id);
    }
}
