package com.garviza.app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.app.ui.account.security.AppAccountDetailActivity;
import com.garviza.app.ui.account.security.AppSetPasswordFragment;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppFragmentSetPwdBinding;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.stub.CloudStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H6: account security changes the password; the personal centre renames the account through the alias screen (kept by the cloud), sets its picture, then logs out. */
@RunWith(RobolectricTestRunner.class)
public class AppPersonalCenterActivityTest {

    @After
    public void endApp() {
        AppRegisterPhoneActivityTest.endProcess();
    }

    /** Opens the personal centre as the profile tab does and waits for the account's details from the cloud. */
    private static AppPersonalCenterActivity openCenter(Activity from) {
        AppPersonalCenterActivity center = Robolectric.buildActivity(AppPersonalCenterActivity.class,
                new Intent(from, AppPersonalCenterActivity.class)).setup().get();
        HomeLogin.waitFor(() -> shadowOf(center).getResultCode() == Activity.RESULT_OK);
        return center;
    }

    @Test
    public void aliasIsSavedAndLogoutReturnsToLogin() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        // The home screen under it (created only: the logout closes it).
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).create().get();
        AppPersonalCenterActivity center = openCenter(home);

        center.findViewById(R.id.layout_nickname).performClick();
        Intent toAlias = shadowOf(center).getNextStartedActivity();
        assertEquals(AppSetAliasActivity.class.getName(), toAlias.getComponent().getClassName());
        AppSetAliasActivity alias = Robolectric.buildActivity(AppSetAliasActivity.class, toAlias).setup().get();
        ((EditText) alias.findViewById(R.id.edt_acc_item)).setText("Garden");
        alias.findViewById(R.id.btn_saveAlias).performClick();
        HomeLogin.waitFor(alias::isFinishing);
        shadowOf(center).receiveResult(toAlias, Activity.RESULT_OK, shadowOf(alias).getResultIntent());
        assertEquals("Garden", ((TextView) center.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("Garden", shadowOf(center).getResultIntent().getStringExtra("name"));

        // A new personal centre shows the name the cloud now holds.
        AppPersonalCenterActivity again = openCenter(home);
        assertEquals("Garden", ((TextView) again.findViewById(R.id.tv_name_value)).getText().toString());

        // A picture from the album, cropped, becomes the account's: its details give the address the cloud serves it at.
        again.findViewById(R.id.layout_profile_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_select).performClick();
        Intent album = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album's pick is one of the app's own pictures: under this host's legacy graphics a file's picture can't be
        // decoded through a file descriptor (ImageDecoder), so the crop screen gets a resource's.
        Uri picture = Uri.parse("android.resource://" + again.getPackageName() + "/" + R.drawable.app_logo);
        shadowOf(again).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        Intent toCrop = next(again, AppImgCropActipvity.class);
        AppImgCropActipvity crop = Robolectric.buildActivity(AppImgCropActipvity.class, toCrop).setup().get();
        assertEquals(crop.getString(R.string.save), crop.binding.titleBar.rightTextView.getText().toString());
        crop.binding.titleBar.rightTextView.performClick();
        HomeLogin.waitFor(crop::isFinishing);
        shadowOf(again).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        HomeLogin.waitFor(() -> shadowOf(again).getResultIntent().hasExtra("profile_photo"));
        String photo = shadowOf(again).getResultIntent().getStringExtra("profile_photo");
        assertTrue(photo, server.objectKeys().stream().anyMatch(key -> photo.endsWith("/" + key)));

        again.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        next(again, AppLoginActivity.class);
        assertTrue(home.isFinishing());
        // The cloud ended the session: it no longer answers the account's details.
        PlatformApiError gone = assertThrows(PlatformApiError.class,
                () -> AppAccountService.getInstance().getUserInfo(1, HomeLogin.USER).blockingFirst());
        assertEquals(80020, gone.getPlatformErrorCode());
    }

    @Test
    public void anEmailAccountWithAShortNameShowsItsAddress() throws Exception {
        // An e-mail account with two characters before '@': nothing is masked between the third character and the '@'.
        String mail = "ab@mail.com";
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserReg\",\"body\":{\"user_name\":\"" + mail + "\"}}");
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserRegCheck\",\"body\":{\"user_name\":\"" + mail + "\",\"user_pass\":\""
                + HomeLogin.PASS + "\",\"verification_code\":\"" + server.lastCode(mail) + "\"}}");
        AppLoginActivity login = AppRegisterPhoneActivityTest.startToLogin();
        login.binding.inputPhone.setText(mail);
        login.binding.inputPwd.setText(HomeLogin.PASS);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, next(login, AppHomeActivity.class)).create().get();

        // The centre gives its result once it has shown the account's details from the cloud.
        AppPersonalCenterActivity center = openCenter(home);
        assertEquals(mail, ((TextView) center.findViewById(R.id.tv_email_value)).getText().toString());
    }

    @Test
    public void passwordIsChangedFromAccountSecurity() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).create().get();
        AppPersonalCenterActivity center = openCenter(home);
        center.findViewById(R.id.layout_acc_security).performClick();
        AppAccountDetailActivity detail = Robolectric.buildActivity(AppAccountDetailActivity.class,
                next(center, AppAccountDetailActivity.class)).setup().get();
        NavController nav = Navigation.findNavController(detail, R.id.nav_host_fragment);

        // First row (from the cloud's user info): change password; then identity by the old password.
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        HomeLogin.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        HomeLogin.waitFor(() -> detail.findViewById(R.id.layout_passwd_verification) != null);
        detail.findViewById(R.id.layout_passwd_verification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof AppSetPasswordFragment);
        AppFragmentSetPwdBinding pwd = DataBindingUtil.getBinding(page.requireView());
        pwd.etOldPasswd.setText(HomeLogin.PASS);
        pwd.etNewPasswd.setText("Newpass123");
        pwd.etPasswdAgain.setText("Newpass123");
        pwd.titleBar.leftTextView.performClick();

        // Back at the security page once the cloud took it; it now holds the new password (changed back here).
        HomeLogin.waitFor(() -> nav.getCurrentDestination().getId() == nav.getGraph().getStartDestinationId());
        AppAccountService.getInstance().modifyPassword(1, "Newpass123", HomeLogin.PASS).blockingFirst();
    }
}
