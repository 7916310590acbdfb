package com.garviza.app.ui.settings.share;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.adapter.PermissionManagerAdapter;
import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.account.AppPersonalCenterActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H16: the owner shares a device with another account (an unknown one is refused) with the permissions chosen; the
 * friend list then shows that account, which accepts it on its home (H7) and gets those permissions, while its refused
 * share of the owner's other device stays refused. */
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
        Intent toHome = HomeLogin.loginToHome();
        String camera = HomeLogin.addDevice("113GF2", "Camera").getDeviceId();
        String bell = HomeLogin.addDevice("113GDA", "Doorbell").getDeviceId();

        // "My share" tab: the account's devices; the first row opens that device's friend list.
        AppDeviceShareActivity shares = Robolectric.buildActivity(AppDeviceShareActivity.class).setup().get();
        RecyclerView devices = shares.findViewById(R.id.recycler);
        HomeLogin.waitFor(() -> devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();
        Intent next = shadowOf(shares).getNextStartedActivity();
        assertEquals(AppSharedFriendListActivity.class.getName(), next.getComponent().getClassName());
        String shared = next.getStringExtra("deviceId");

        ActivityController<AppSharedFriendListActivity> friends = Robolectric.buildActivity(AppSharedFriendListActivity.class, next).setup();
        HomeLogin.waitFor(() -> friends.get().binding.actionText.isEnabled());
        assertEquals(0, friends.get().sharedUsers.size());
        friends.get().binding.actionText.performClick();
        next = shadowOf(friends.get()).getNextStartedActivity();
        AppShareByAccountActivity byAccount = Robolectric.buildActivity(AppShareByAccountActivity.class, next).setup().get();
        byAccount.binding.accountInput.setText("13500135000"); // no such account
        byAccount.binding.shareOkText.performClick();
        HomeLogin.waitFor(() -> byAccount.getString(R.string.user_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        byAccount.binding.accountInput.setText(FRIEND);
        byAccount.binding.shareOkText.performClick();
        HomeLogin.waitFor(() -> shadowOf(byAccount).peekNextStartedActivity() != null);
        next = shadowOf(byAccount).getNextStartedActivity();
        assertEquals(AppSelectPermissionShareActivity.class.getName(), next.getComponent().getClassName());

        AppSelectPermissionShareActivity permissions = Robolectric.buildActivity(AppSelectPermissionShareActivity.class, next).setup().get();
        // The permissions the page chose (the fixed ones and those switched on) go with the share.
        Set<Integer> chosen = new HashSet<>();
        for (int list : new int[] {R.id.recycler_default_permission, R.id.recycler_share_permission}) {
            chosen.addAll(((PermissionManagerAdapter) permissions.<RecyclerView>findViewById(list).getAdapter()).getSelectedPermissionValues());
        }
        permissions.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(permissions::isFinishing);

        friends.pause().resume();
        HomeLogin.waitFor(() -> friends.get().sharedUsers.size() == 1);
        assertEquals(FRIEND, friends.get().sharedUsers.get(0).getUser_name());

        // The other device is shared too (as the share pages shared the first).
        String accepted = shared.equals(camera) ? "Camera" : "Doorbell", refused = shared.equals(camera) ? "Doorbell" : "Camera";
        HomeLogin.post(server, "/v5/device", "{\"cmd\":\"UserDeviceShare\",\"body\":{\"shares\":[{\"device_id\":\""
                + (shared.equals(camera) ? bell : camera) + "\",\"user_name\":\"" + FRIEND + "\"}]}}");

        // The owner logs out in the personal centre; the friend logs in, refuses the other device on home's tip and accepts the first.
        Robolectric.buildActivity(AppHomeActivity.class, toHome).create(); // the home under it (the logout closes it)
        AppPersonalCenterActivity center = Robolectric.buildActivity(AppPersonalCenterActivity.class).setup().get();
        HomeLogin.waitFor(() -> shadowOf(center).getResultCode() == Activity.RESULT_OK);
        center.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        login.binding.inputPhone.setText(FRIEND);
        login.binding.inputPwd.setText("Pass1234");
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        HomeLogin.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<AppHomeActivity> toFriend = Robolectric.buildActivity(AppHomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        AppHomeActivity home = toFriend.get();
        HomeLogin.waitFor(() -> home.homeFragment.binding.headLayout.tvMsgContent.getText().toString().contains(refused));
        home.homeFragment.binding.headLayout.tvRefuse.performClick();
        HomeLogin.waitFor(() -> home.homeFragment.binding.headLayout.tvMsgContent.getText().toString().contains(accepted));
        home.homeFragment.binding.headLayout.tvOk.performClick();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null
                && home.homeFragment.sortDevices.stream().anyMatch(d -> shared.equals(d.getDeviceId())));
        assertEquals(1, home.homeFragment.sortDevices.size());
        // The friend's app has the permissions the owner chose for it.
        HomeLogin.waitFor(() -> DeviceCache.getInstance().getDevice(shared).getGivenPermissions() != null);
        Set<Integer> given = new HashSet<>();
        for (DevSharePermission p : DeviceCache.getInstance().getDevice(shared).getGivenPermissions()) {
            if (p.getStatus() == 1) given.add(p.getPermissionValue());
        }
        assertTrue(!chosen.isEmpty() && given.containsAll(chosen));
    }

    private static void post(CloudStubServer server, String json) throws Exception {
        HomeLogin.post(server, "/v5/user", json);
    }
}
