package com.velravik.video.settings.remote;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.app.ui.home.devicesetting.AppDeviceSettingMainActivity;
import com.garviza.app.ui.home.devicesetting.DeviceGuardTimePlanTest;
import com.garviza.smarthome.ir.IRUtils;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.ui.activity.IRChooseDeviceActivity;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;
import com.velravik.video.player.edition1.VideoActivity;
import com.velravik.video.player.edition1.ir.model.IRDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job H24: a portrait camera that is also an infrared hub: its live page (opened from home) adds a remote of a type
 * it files, chosen from the IR library's remotes of that type, which the cloud keeps and the page reads back; the
 * remote's control page sends a pressed key's code to the camera; its settings' remote management lists the remotes the cloud
 * keeps under it and deletes one there. */
@RunWith(RobolectricTestRunner.class)
public class RemoteIRActivityTest {
    /** Logged in, a new portrait camera that is also an infrared hub (product 113GEH), added as H8 adds one. */
    private static Device hub(CloudStubServer server) throws Exception {
        HomeLogin.register(server);
        Intent toHome = HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GEH", "Camera");
        home = Robolectric.buildActivity(AppHomeActivity.class, toHome).create().get();
        return camera;
    }

    private static AppHomeActivity home;

    @Test
    public void theLivePageAddsARemoteOfATypeItFiles() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        Device camera = hub(server);
        // Home's click on it (BaseHomeDeviceCommonragment.onDeviceClick): a portrait camera goes through the app's router.
        assertNull(IpcJumpHelper.getIntentByTypeDefault(home, ProductType.ALL, camera, 0));
        AppConfig.getInstance().onClickDeviceItem(home, null, ProductType.ALL, camera, 0);
        HomeLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        VideoActivity live = Robolectric.buildActivity(VideoActivity.class, next).setup().get();

        // Its IR panel adds a remote: the choice offers the types the page files (TV, set-top box, net box, air
        // conditioner), then the IR library's TV remotes; the second, named "Living room TV", reaches the cloud under
        // the camera.
        live.findViewById(com.garviza.smarthome.R.id.img_add_ir).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.video.R.id.velravik_info_dialog_ok_btn).performClick();
        IRChooseDeviceActivity choose = Robolectric.buildActivity(IRChooseDeviceActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        ListView types = choose.findViewById(com.garviza.smarthome.ir.R.id.ir_device_type_list);
        assertEquals(4, types.getAdapter().getCount());
        shadowOf(types).performItemClick(0);
        assertEquals(2, types.getAdapter().getCount());
        String chosen = (String) types.getAdapter().getItem(1);
        shadowOf(types).performItemClick(1);
        Dialog name = ShadowDialog.getLatestDialog();
        name.<EditText>findViewById(com.garviza.smarthome.ir.R.id.id_dialog_input_et).setText("Living room TV");
        name.findViewById(com.garviza.smarthome.ir.R.id.id_dialog_input_ok).performClick();
        HomeLogin.waitFor(() -> remotes(server, camera.getDeviceId()).contains("Living room TV"));

        // The remote as the page saved it (with its row in the page's own store) is kept with it: the live page opened
        // anew reads it back for the remote's entry.
        VideoActivity again = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        ListView panel = again.findViewById(com.garviza.smarthome.R.id.ir_list);
        HomeLogin.waitFor(() -> panel.getAdapter().getCount() == 1 && ((IRDevice) panel.getAdapter().getItem(0)).getIrBean().getId() != 0);
        IRBean remote = ((IRDevice) panel.getAdapter().getItem(0)).getIrBean();
        assertEquals("Living room TV", remote.getCustomName());
        assertEquals(2, remote.getDeviceType());
        assertEquals(chosen, "Ir tv " + remote.getRemoteId());

        // Its entry opens its control page; power reaches the camera as the library's code of that remote's power key.
        shadowOf(panel).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(com.garviza.smarthome.ir.R.id.id_dialog_tv_power_iv).performClick();
        IrData[] code = new IrData[1];
        KookongSDK.getIRDataById(String.valueOf(remote.getRemoteId()), 2, new IRequestResult<IrDataList>() {
            public void onSuccess(String msg, IrDataList list) {
                code[0] = list.getIrDataList().get(0);
            }

            public void onFail(Integer errorCode, String msg) {
            }
        });
        int[] power = IRUtils.searchKeyCodeIR(code[0], 1), frame = new int[power.length + 1];
        frame[0] = code[0].fre;
        System.arraycopy(power, 0, frame, 1, power.length);
        HomeLogin.waitFor(() -> !DeviceStandIn.irFrames(camera.getDeviceId()).isEmpty());
        assertArrayEquals(frame, DeviceStandIn.irFrames(camera.getDeviceId()).get(0));
    }

    @Test
    public void remoteManagementListsTheHubsRemotesAndDeletesOne() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        Device camera = hub(server);
        String hub = camera.getDeviceId();
        // A TV remote added under the camera, as its live page adds one (EventMatchSuccess -> addInfraredSubDevice).
        Velravik.get().getIotDeviceService().addInfraredSubDevice(1, hub, "Living room TV", ProductType.INFRARED_TV)
                .blockingFirst();

        // The device settings (as its home-list settings open them) show "Remote manage", which opens the page.
        Intent open = IpcJumpHelper.getIntentByTypeDefault(home, ProductType.ALL, camera, IpcRouterActivity.ACTION_SETTING);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        AppDeviceSettingMainActivity settings = Robolectric.buildActivity(AppDeviceSettingMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        RemoteIRActivity page = Robolectric.buildActivity(RemoteIRActivity.class, DeviceGuardTimePlanTest.click(settings,
                settings.recyclerView, com.garviza.common.R.string.remote_manage)).setup().get();
        HomeLogin.waitFor(() -> page.irAdapter.getCount() == 1);
        View row = page.irAdapter.getView(0, null, page.binding.listviewRemote);
        assertEquals("Living room TV", ((TextView) row.findViewById(com.garviza.smarthome.R.id.tv_dev_alias)).getText().toString());

        row.findViewById(com.garviza.smarthome.R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.video.R.id.velravik_info_dialog_ok_btn).performClick();
        assertEquals(0, page.irAdapter.getCount());
        // The delete reaches the cloud: the hub keeps no remote.
        HomeLogin.waitFor(() -> !remotes(server, hub).contains("sub_device_id"));
    }

    /** The cloud's answer to InfraredHubListDevices for the hub. */
    private static String remotes(CloudStubServer server, String hub) {
        return HomeLogin.post(server, "/api/app/v5/iot-user-device-v2", "{\"cmd\":\"InfraredHubListDevices\",\"request_id\":1,\"body\":{\"hub_device_id\":\"" + hub + "\"}}");
    }
}
