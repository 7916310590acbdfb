package com.garviza.common.helper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleKt;

import com.garviza.app.ui.home.HomeLogin;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.video.account.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Job;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;

/** H9: the live page asks the cloud for a cloud-service offer; when that query fails it shows none and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class GarvizaBigModelViewHelperTest {

    @Test
    public void aFailedOfferQueryEndsNothing() throws Exception {
        HomeLogin.cloudOn443();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        // The offer query finds no network (as offline); the cloud's other calls go through.
        OkHttpClientManager clients = OkHttpClientManager.getInstance();
        OkHttpClient online = clients.getPlatformApiClient(ApiVersion.Version.CMS_V5);
        Field v5 = OkHttpClientManager.class.getDeclaredField("mPlatformV5Client");
        v5.setAccessible(true);
        v5.set(clients, online.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("AppGetAttentionInfos")) throw new UnknownHostException("offline");
            return chain.proceed(chain.request());
        }).build());
        // The app's own handler ends the process on an uncaught exception: this one keeps what would have ended it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));

        ComponentActivity live = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        new GarvizaBigModelViewHelper("dev1").toShowBigModelClaimDialog(live, live);
        Job queries = LifecycleKt.getCoroutineScope(live.getLifecycle()).getCoroutineContext().get(Job.Key);
        HomeLogin.waitFor(() -> !queries.getChildren().iterator().hasNext());
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
