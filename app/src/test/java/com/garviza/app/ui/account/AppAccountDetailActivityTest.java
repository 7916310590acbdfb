package com.garviza.app.ui.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.adapter.AccountDetailAdapter;
import com.garviza.app.adapter.LoginTerminalAdapter;
import com.garviza.app.beans.DeviceLoginTerminal;
import com.garviza.app.ui.account.security.AppAccountCancellationActivity;
import com.garviza.app.ui.account.security.AppAccountDetailActivity;
import com.garviza.app.ui.account.security.AppAccountSecurityFragment;
import com.garviza.app.ui.account.security.AppChangePhoneFragment;
import com.garviza.app.ui.account.security.AppLoginTerminalFragment;
import com.garviza.app.ui.account.security.AppMessageVerificationFragment;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityAccountCancellationBinding;
import com.garviza.appalcidae.databinding.AppFragmentAccountSecurityBinding;
import com.garviza.appalcidae.databinding.AppFragmentChangPhoneBinding;
import com.garviza.appalcidae.databinding.AppFragmentLoginTerminalBinding;
import com.garviza.appalcidae.databinding.AppFragmentMessageVerificationBinding;
import com.garviza.oasis.android.bean.Selectable;
import com.garviza.smarthome.wxapi.WXEntryActivity;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.stub.CloudStubServer;
import com.velravik.video.account.view.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.Pair;

import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H6: account security changes the account's phone (through identity check and the new phone's code, sent again on
 * asking), lists its logins, ends another one (whose session ends), binds a WeChat user (whose WeChat login then opens
 * home directly) and unbinds him, and cancels the account. */
@RunWith(RobolectricTestRunner.class)
public class AppAccountDetailActivityTest {

    @After
    public void endApp() throws ReflectiveOperationException {
        AppRegisterPhoneActivityTest.endProcess();
        // The local broadcast manager too (a process end takes it down): each test's application registers its receiver.
        java.lang.reflect.Field lbm = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
    }

    /** The account security page once the cloud's user info gave its rows; clicks row n. */
    private static AppAccountDetailActivity openRow(int n) {
        AppAccountDetailActivity detail = Robolectric.buildActivity(AppAccountDetailActivity.class).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        HomeLogin.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > n);
        rows.scrollToPosition(n); // rows below the window are scrolled to, as a user does
        HomeLogin.waitFor(() -> rows.findViewHolderForAdapterPosition(n) != null);
        rows.findViewHolderForAdapterPosition(n).itemView.performClick();
        return detail;
    }

    /** The page the account security graph shows once it is of the given class. */
    private static <T extends Fragment> T page(AppAccountDetailActivity detail, Class<T> type) {
        Fragment[] f = new Fragment[1];
        HomeLogin.waitFor(() -> type.isInstance(f[0] = detail.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()));
        return type.cast(f[0]);
    }

    private static String login(CloudStubServer server, String user, String terminal) {
        return HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserLogin\",\"body\":{\"user_name\":\"" + user + "\",\"user_pass\":\""
                + HomeLogin.PASS + "\",\"terminal_device_id\":\"" + terminal + "\",\"terminal_device_name\":\"" + terminal + "\"}}");
    }

    @Test
    public void phoneIsChangedAndKeptByTheCloud() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        AppAccountDetailActivity detail = openRow(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        // Identity: the code the cloud sent to the account itself.
        AppFragmentMessageVerificationBinding verify = DataBindingUtil.getBinding(page(detail, AppMessageVerificationFragment.class).requireView());
        HomeLogin.waitFor(() -> server.lastCode(HomeLogin.USER) != null);
        // No code: the field's hint is the tip; a wrong code shows the error text.
        verify.titleBar.leftTextView.performClick();
        assertEquals(verify.etMessageCode.getHint().toString(), ShadowToast.getTextOfLatestToast());
        verify.etMessageCode.setText(server.lastCode(HomeLogin.USER).equals("000000") ? "111111" : "000000");
        verify.titleBar.leftTextView.performClick();
        HomeLogin.waitFor(() -> verify.tvError.isShown());
        assertTrue(verify.tvError.getText().length() > 0);
        verify.etMessageCode.setText(server.lastCode(HomeLogin.USER));
        verify.titleBar.leftTextView.performClick();

        // The new phone, then the code sent to it; the session ends at the login screen.
        String phone = "13900139000";
        AppFragmentChangPhoneBinding change = DataBindingUtil.getBinding(page(detail, AppChangePhoneFragment.class).requireView());
        change.phoneInput.setText(phone);
        change.titleBar.leftTextView.performClick();
        HomeLogin.waitFor(() -> change.verificationLayout.getVisibility() == View.VISIBLE);
        // A minute on, "Resend code" sends a new one (the identity check still holds); a wrong code then doesn't spoil it.
        String resend = detail.getString(R.string.resend_code);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals(resend, change.tipMessageText.getText().toString());
        change.tipMessageText.performClick();
        HomeLogin.waitFor(() -> !resend.contentEquals(change.tipMessageText.getText()));
        change.verificationCodeInput.setText(server.lastCode(phone).equals("000000") ? "111111" : "000000");
        change.titleBar.leftTextView.performClick();
        HomeLogin.waitFor(() -> detail.getString(R.string.text_code_not_correct).contentEquals(change.errorText.getText()));
        change.verificationCodeInput.setText(server.lastCode(phone));
        change.titleBar.leftTextView.performClick();
        next(detail, AppLoginActivity.class);

        assertTrue(login(server, phone, "t").contains("\"code\":0"));
        assertTrue(login(server, HomeLogin.USER, "t").contains("\"code\":80006"));
    }

    @Test
    public void loginTerminalsShowTheAccountsLogins() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        String tablet = login(server, HomeLogin.USER, "Tablet").replaceFirst(".*\"access_token\":\"([^\"]+)\".*", "$1");
        Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).create(); // home installs push, which a logout ends
        AppAccountDetailActivity detail = openRow(3);

        AppFragmentLoginTerminalBinding list = DataBindingUtil.getBinding(page(detail, AppLoginTerminalFragment.class).requireView());
        LoginTerminalAdapter terminals = (LoginTerminalAdapter) list.recyclerView.getAdapter();
        HomeLogin.waitFor(() -> terminals.getItemCount() == 2);
        assertEquals(detail.getString(R.string.text_current_terminals, 2), list.tvTerminalNum.getText().toString());
        // This phone's login is the main one; the other is the tablet's.
        for (Selectable<DeviceLoginTerminal> t : terminals.getItems()) {
            assertEquals(!"Tablet".equals(t.getData().getTerminalDeviceName()), t.getData().isMain());
        }

        // The other logins (all but this one) are selected and ended: the tablet leaves the list.
        HomeLogin.waitFor(() -> list.titleBar.leftIconView.isShown()); // the edit icon shows with two logins
        list.titleBar.leftIconView.performClick();
        list.tvSelectAll.performClick();
        list.tvEditHint.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> terminals.getItemCount() == 1);
        assertTrue(terminals.getItems().get(0).getData().isMain());
        // The tablet's session ended with it: its next call is refused as logged out (the app's token-expired code).
        assertTrue(HomeLogin.post(server, "/v5/user?token=" + tablet, "{\"cmd\":\"UserInfo\",\"body\":{}}").contains("\"code\":80020"));

        // Logged in again, the tablet ends this phone's login: the phone's next call shows the kick-out dialog, whose
        // button opens login.
        tablet = login(server, HomeLogin.USER, "Tablet").replaceFirst(".*\"access_token\":\"([^\"]+)\".*", "$1");
        HomeLogin.post(server, "/v5/user?token=" + tablet, "{\"cmd\":\"OfflineTerminal\",\"body\":{\"terminal_id\":[\""
                + terminals.getItems().get(0).getData().getDeviceId() + "\"]}}");
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(AppAccountDetailActivity.class).setup();
        HomeLogin.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountWithoutDevicesIsCancelled() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server); // a new account has no devices, as cancelling needs
        HomeLogin.loginToHome();
        AppAccountDetailActivity detail = Robolectric.buildActivity(AppAccountDetailActivity.class).setup().get();
        AppFragmentAccountSecurityBinding security = DataBindingUtil.getBinding(page(detail, AppAccountSecurityFragment.class).requireView());
        security.recyclerItemCommon.getRoot().performClick();
        AppAccountCancellationActivity cancel = Robolectric.buildActivity(AppAccountCancellationActivity.class,
                next(detail, AppAccountCancellationActivity.class)).setup().get();

        // Agreed, and after the 10 s countdown, confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        AppActivityAccountCancellationBinding b = cancel.binding;
        b.confirmLayout.performClick();
        b.confirmButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Intent login = next(cancel, AppLoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserCache.getCache().getUser().isLogin());
        // The account is gone: its login is refused.
        assertTrue(login(server, HomeLogin.USER, "t").contains("\"code\":80006"));
    }

    @Test
    public void wechatIsBoundToTheAccountAndUnbound() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        AppLoginActivityTest.installWechat("wx_ben");
        Pair<Integer, String> bound = new Pair<>(R.string.account_wechat, "wx_ben");
        // The WeChat row (not bound yet): WeChat's answer binds its user, whom the row and a new page show.
        AppAccountDetailActivity detail = openRow(2);
        Robolectric.buildActivity(WXEntryActivity.class, next(detail, WXEntryActivity.class)).setup();
        HomeLogin.waitFor(() -> rows(detail).contains(bound));
        assertTrue(AppUserBindPhoneActivityTest.securityRows().contains(bound));

        // Logged out, the account's WeChat login opens home directly: its phone is its name, so it needs none bound.
        UserCache.getCache().release();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, next(splash, AppLoginActivity.class)).setup().get();
        login.binding.cbAgree.setChecked(true);
        login.binding.imgWeixin.performClick();
        Robolectric.buildActivity(WXEntryActivity.class, next(login, WXEntryActivity.class)).setup();
        next(login, AppHomeActivity.class);
        assertEquals(HomeLogin.USER, UserCache.getCache().getUser().getAccountName());

        // Unbound after the confirmation: the row shows no binding.
        AppAccountDetailActivity again = openRow(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> rows(again).contains(new Pair<>(R.string.account_wechat, again.getString(R.string.text_not_bound))));
        assertFalse(AppUserBindPhoneActivityTest.securityRows().contains(bound));
    }

    private static java.util.List<?> rows(AppAccountDetailActivity detail) {
        return ((AccountDetailAdapter) detail.<RecyclerView>findViewById(R.id.recycler_view).getAdapter()).getData();
    }
}
