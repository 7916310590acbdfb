/*
 * Full-screen landscape host for a four-pane video fragment of the current device. onCreate sets
 * the layout, locks sensor landscape orientation, then builds and shows the fragment. The isFour
 * intent extra picks between two fragment classes, and both receive the application's second
 * device id and the ONLINE_IPC_FOUR data type. The system bars are hidden at creation and again on
 * every resume.
 */
package com.garviza.video.plugin.c314;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.four.GaltaNoFourFragment;
import com.garviza.video.plugin.c314.four.GaltaNoFourGDFragment;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.constant.VideoDataType;

@Deprecated
public class GaltaNoFourActivity extends BaseActivity {
    private BaseFragment galtaNoFourFragment;
    //Fragment 管理者
    FragmentManager supportFragmentManager;
    //事务
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_video_four);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Called only once, from onCreate; it does the window setup and the fragment choice, not
        // orientation handling.
        setOrientationChanged();
    }

    /**
     * Each call replaces whatever fragment sits in the video_main container and stores the manager
     * and transaction in fields.
     */
    private void fragmentReplace(BaseFragment fragment) {
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost that the change may be lost if the activity is restored.
        fragmentTransaction.replace(R.id.video_main, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bar hiding is reapplied on each resume, not only at creation.
        hideBottomUIMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void setOrientationChanged() {
        hideBottomUIMenu();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra defaults to false, which selects GaltaNoFourFragment; true selects the
        // GD variant.
        boolean aBoolean = getIntent().getBooleanExtra("isFour", false);
        if (aBoolean) {
            galtaNoFourFragment = GaltaNoFourGDFragment.newInstance(VelravikApplication.get().getDeviceId_2(), VideoDataType.ONLINE_IPC_FOUR);
        } else {
            galtaNoFourFragment = GaltaNoFourFragment.newInstance(VelravikApplication.get().getDeviceId_2(), VideoDataType.ONLINE_IPC_FOUR);
        }
        fragmentReplace(galtaNoFourFragment);
    }


    @Override
    public void hideBottomUIMenu() {
        // API 12 to 18 get hide-navigation plus fullscreen; API 19 and later also add immersive
        // sticky, so bars reappear only briefly on a swipe. API 11 and below get no change.
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) { // lower
            // api
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
