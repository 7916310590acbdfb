package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as its manifest does (HQApplication, then the launcher SplashActivity, and after it the Activity
 * named by -Dstart.activity with -Dstart.extras=key=value,...), with the cloud stand-in server, leaves a screenshot PNG of the
 * screen (-Dstart.png, default target/start.png) and prints the screen's visible texts. Not a test: README runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    @Test
    public void start() throws Exception {
        // The app calls https://<host>:443 and resolves its hosts through the HTTP-DNS answer (127.0.0.1).
        CloudStubServer server = new CloudStubServer(0).withTls(443).start();
        server.trustThis();
        String launcher = "com.velravik.video.account.view.SplashActivity";
        String name = System.getProperty("start.activity", launcher);
        if (!name.equals(launcher)) {
            // The program starts at its launcher (HQApplication restarts a process whose first Activity isn't exported),
            // where the user accepts the terms.
            Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup();
            ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.reset();
        }
        Intent intent = new Intent().setClassName("com.garviza.smarthome", name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(name), intent).setup(new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : controller.get().getWindow().getDecorView();
        System.out.println("== screen: " + controller.get().getClass().getName()
                + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getName() : ""));
        printTexts(controller.get().getWindow().getDecorView());
        if (screen != controller.get().getWindow().getDecorView()) {
            printTexts(screen);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        controller.get().getWindow().getDecorView().draw(new Canvas(bitmap));
        if (screen != controller.get().getWindow().getDecorView()) {
            screen.draw(new Canvas(bitmap));
        }
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png);
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
