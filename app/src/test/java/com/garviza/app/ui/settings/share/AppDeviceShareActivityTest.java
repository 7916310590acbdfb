package com.garviza.app.ui.settings.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.account.AppPersonalCenterActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.RecyclerItemPermissionManagerBinding;
import com.garviza.video.activity.RecordVideoActivity;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H16: the owner shares his camera with another account (an unknown one is refused) with the permissions he
 * switches on; the friend list then shows that account, from whose row the owner changes them, any of the camera's. The
 * friend accepts it on its home (H7), while its refused share of the owner's other device stays refused, and the
 * camera's pages allow what the owner gave him. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone screen, 1080x1920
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
        Intent next = null;
        for (int i = 0; next == null || !camera.equals(next.getStringExtra("deviceId")); i++) {
            devices.getChildAt(i).performClick();
            next = shadowOf(shares).getNextStartedActivity();
        }
        assertEquals(AppSharedFriendListActivity.class.getName(), next.getComponent().getClassName());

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
        // Live view is always given, alarm messages and recordings are on at first: the owner adds camera control
        // and takes the recordings off.
        flip(permissions, "Camera control", "Cloud recordings", "Card recordings");
        permissions.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(permissions::isFinishing);

        friends.pause().resume();
        HomeLogin.waitFor(() -> friends.get().sharedUsers.size() == 1);
        assertEquals(FRIEND, friends.get().sharedUsers.get(0).getUser_name());
        // The edit icon puts the selection bar (cancel, count, select all) over the title bar; cancel takes it off.
        friends.get().binding.titleBar.rightIconView.performClick();
        friends.get().binding.executePendingBindings();
        assertEquals(View.INVISIBLE, friends.get().binding.titleBar.getRoot().getVisibility());
        assertTrue(friends.get().binding.firstHintText.isShown());
        assertEquals(friends.get().getString(R.string.select_all), friends.get().binding.thirdHintText.getText().toString());
        friends.get().binding.firstHintText.performClick();
        friends.get().binding.executePendingBindings();
        assertEquals(View.VISIBLE, friends.get().binding.titleBar.getRoot().getVisibility());
        // The friend's row opens the camera's permissions, his as shared; the owner takes the alarm messages off and
        // gives the card recordings, not shared at first.
        friends.get().binding.friendRecyclerView.getChildAt(0).performClick();
        AppSelectPermissionShareActivity edit = Robolectric.buildActivity(AppSelectPermissionShareActivity.class,
                shadowOf(friends.get()).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> edit.<RecyclerView>findViewById(R.id.recycler_share_permission).getAdapter().getItemCount() == 6);
        flip(edit, "Alarm messages", "Card recordings");
        edit.findViewById(R.id.tv_commit).performClick();
        HomeLogin.waitFor(edit::isFinishing);

        // The other device is shared too (as the share pages shared the first).
        HomeLogin.post(server, "/v5/device", "{\"cmd\":\"UserDeviceShare\",\"body\":{\"shares\":[{\"device_id\":\""
                + bell + "\",\"user_name\":\"" + FRIEND + "\"}]}}");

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
        HomeLogin.waitFor(() -> home.homeFragment.binding.headLayout.tvMsgContent.getText().toString().contains("Doorbell"));
        home.homeFragment.binding.headLayout.tvRefuse.performClick();
        HomeLogin.waitFor(() -> home.homeFragment.binding.headLayout.tvMsgContent.getText().toString().contains("Camera"));
        home.homeFragment.binding.headLayout.tvOk.performClick();
        HomeLogin.waitFor(() -> home.homeFragment.sortDevices != null
                && home.homeFragment.sortDevices.stream().anyMatch(d -> camera.equals(d.getDeviceId())));
        assertEquals(1, home.homeFragment.sortDevices.size());
        // The camera's records open with the card recordings given; its settings open with camera control.
        Device device = DeviceCache.getInstance().getDevice(camera);
        HomeLogin.waitFor(() -> device.getGivenPermissions() != null);
        IpcRouterActivity records = Robolectric.buildActivity(IpcRouterActivity.class, IpcJumpHelper.getIntentByTypeDefault(home,
                ProductType.ALL, device, IpcRouterActivity.ACTION_RECORD)).setup().get();
        HomeLogin.waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        IpcRouterActivity settings = Robolectric.buildActivity(IpcRouterActivity.class, IpcJumpHelper.getIntentByTypeDefault(home,
                ProductType.ALL, device, IpcRouterActivity.ACTION_SETTING)).setup().get();
        HomeLogin.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertTrue(shadowOf(settings).getNextStartedActivity().getBooleanExtra("hasVideoCtrl", false));
    }

    /** Flips the switches of the page's rows with these labels. */
    private static void flip(AppSelectPermissionShareActivity page, String... labels) {
        RecyclerView rows = page.findViewById(R.id.recycler_share_permission);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i); // the list scrolls on a phone's screen
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            RecyclerItemPermissionManagerBinding row = DataBindingUtil.getBinding(rows.findViewHolderForAdapterPosition(i).itemView);
            if (Arrays.asList(labels).contains(row.deviceAlias.getText().toString())) row.switchButton.setChecked(!row.switchButton.isChecked());
        }
    }

    private static void post(CloudStubServer server, String json) throws Exception {
        HomeLogin.post(server, "/v5/user", json);
    }
}
