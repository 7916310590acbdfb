package com.garviza.app.ui.settings.share;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H16: the owner shares the camera with another account; the friend list then shows that account. */
@RunWith(RobolectricTestRunner.class)
public class AppDeviceShareActivityTest {
    static final String FRIEND = "13900139000";

    @Test
    public void sharingACameraWithAnAccountListsThatFriend() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        post(server, "{\"cmd\":\"UserReg\",\"body\":{\"user_name\":\"" + FRIEND + "\"}}");
        post(server, "{\"cmd\":\"UserRegCheck\",\"body\":{\"user_name\":\"" + FRIEND + "\",\"user_pass\":\"Pass1234\","
                + "\"verification_code\":\"" + server.lastCode(FRIEND) + "\"}}");
        HomeLogin.loginToHome();
        new HomeModelImpl().getDeviceList2(true, false).blockingFirst(); // the account's devices, as the home list loads them

        // "My share" tab: the account's devices; the first row opens that device's friend list.
        AppDeviceShareActivity shares = Robolectric.buildActivity(AppDeviceShareActivity.class).setup().get();
        RecyclerView devices = shares.findViewById(R.id.recycler);
        HomeLogin.waitFor(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();
        Intent next = shadowOf(shares).getNextStartedActivity();
        assertEquals(AppSharedFriendListActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AppSharedFriendListActivity> friends = Robolectric.buildActivity(AppSharedFriendListActivity.class, next).setup();
        HomeLogin.waitFor(() -> friends.get().binding.actionText.isEnabled());
        assertEquals(0, friends.get().sharedUsers.size());
        friends.get().binding.actionText.performClick();
        next = shadowOf(friends.get()).getNextStartedActivity();
        AppShareByAccountActivity byAccount = Robolectric.buildActivity(AppShareByAccountActivity.class, next).setup().get();
        byAccount.binding.accountInput.setText(FRIEND);
        byAccount.binding.shareOkText.performClick();
        HomeLogin.waitFor(() -> shadowOf(byAccount).peekNextStartedActivity() != null);
        next = shadowOf(byAccount).getNextStartedActivity();
        assertEquals(AppSelectPermissionShareActivity.class.getName(), next.getComponent().getClassName());

        AppSelectPermissionShareActivity permissions = Robolectric.buildActivity(AppSelectPermissionShareActivity.class, next).setup().get();
        permissions.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(permissions::isFinishing);

        friends.pause().resume();
        HomeLogin.waitFor(() -> friends.get().sharedUsers.size() == 1);
        assertEquals(FRIEND, friends.get().sharedUsers.get(0).getUser_name());
    }

    private static void post(CloudStubServer server, String json) throws Exception {
        HomeLogin.post(server, "/v5/user", json);
    }
}
