/*
 * Base activity that gives each screen the same locale, font scale, status bar styling and
 * lifecycle bookkeeping. attachBaseContext wraps the context for the app language and forces
 * fontScale to 1.0. onCreate then colours the status bar and window for day or night, reapplies
 * the locale, caches the intent and registers the activity in ActivityStack2, and onDestroy undoes
 * the registration. Each lifecycle callback records "<SimpleName>_<event>" through EventReporter2.
 * The volatile destroyed and paused flags, set by the callbacks, are read by helpers such as
 * showDialogSafe and may be read by other threads. Every ACTION_DOWN touch also posts event code
 * 800000 on the default EventBus.
 */
package com.garviza.libcore.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.R;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.RuntimeMarker2;
import com.velravik.sdk.utils.LanguageUtil;
import com.zendanor.video.base.context.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCoreActivity extends AppCompatActivity {
    /**
     * getClass() returns the runtime subclass, so log tags name the concrete screen.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Holds the last dialog passed to showDialogSafe, even when that dialog was not shown.
     */
    protected Dialog dialogTemp;
    protected volatile boolean isActivityDestroyed;
    protected volatile boolean isActivityPaused;

    /**
     * Updated by onNewIntent, whereas getIntent keeps returning the intent the activity was
     * launched with.
     */
    private Intent currentIntent;

    /**
     * Read by the insets listener each time insets arrive, so a change takes effect at the next
     * insets dispatch. When false, only the bottom inset is applied as padding.
     */
    protected boolean isApi35StatusBarPading = true;

    /**
     * Empty hook for subclasses. cancelLoading is called from onPause.
     */
    public void loading() {
    }

    public void cancelLoading() {
    }

    /**
     * 统计当前的内存状况，这里拿到的pss是进程的，而不是当前动作的
     */
    private void logMemoryStat(String action) {
        try {
            // Debug.MemoryInfo.getMemoryStats needs API 23. Any exception is swallowed so that
            // logging cannot break onResume or onDestroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Debug.MemoryInfo myMemInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(myMemInfo);
                Log.i(TAG, "MemoryStat, action: " + action + ", stat: " + myMemInfo.getMemoryStats().toString());
            }
        } catch (Exception e) {
        }
    }

    // 此函数会先于 onCreate() 被调用
    @Override
    public void attachBaseContext(Context newBase) {
        // A null context is passed on unwrapped and skips the font reset.
        if(newBase == null){
            super.attachBaseContext(null);
        }else{
            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
            // 重置系统字体大小，此处设置为1.0，默认为1.0
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Log.d(TAG, "attachBaseContext, updateConfiguration config = " + getResources().getConfiguration());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of each gesture posts the event, not every move or up event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new EventBusInfo<>(800000, null));
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // -1 means no value yet. It stays -1 if neither the insets nor the framework dimen give an
        // answer.
        int result = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                // getRootWindowInsets returns null until the decor view is attached, and the code
                // then falls through to the resource lookup.
                result = windowInsets.getInsets(WindowInsets.Type.systemBars()).top;
            }
            Log.d(TAG, "getStatusBarHeight result1= " + result);
        }
        if (result < 0) {
            // getIdentifier returns 0 when the framework dimen does not exist, and the result then
            // stays -1.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            Log.d(TAG, "getStatusBarHeight result2= " + result);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the destroyed flag before setTheme runs.
        super.onCreate(savedInstanceState);
        // 在各个Activity的onCreate方法之前调用，控制白天黑夜状态栏颜色
        isActivityDestroyed = false;
        setTheme();
        // 保证获取到的语言和APP一致，保持只有一种语言环境
        LanguageUtil.changeLanguage(this, LanguageUtil.getLocaleByLanguage(this.getApplicationContext()));
        currentIntent = getIntent();
        // Registered here and removed in onDestroy.
        ActivityStack2.push(this);

        // 记录Activity的生命周期
        EventReporter2.recordFormattedEvent("%s_onCreate", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, this.getLocalClassName() + " onDestroy, try flush log");
        // Flushes buffered log output before the activity goes away.
        Log.flush();

        isActivityDestroyed = true;
        // All bookkeeping runs before super.onDestroy.
        ActivityStack2.remove(this);
        // 记录Activity的生命周期
        EventReporter2.recordFormattedEvent("%s_onDestroy", getClass().getSimpleName());
        EventReporter2.flushEvents();
        logMemoryStat("onDestroy");

        super.onDestroy();
    }

    /**
     * 缓存新的 intent，不调用 setIntent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the launch intent and callers read
        // the latest one from getCurrentIntent.
        this.currentIntent = intent;
        // 记录Activity的生命周期
        EventReporter2.recordFormattedEvent("%s_onNewIntent", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause, and any loading indicator is cancelled.
        isActivityPaused = true;
        cancelLoading();

        // 记录Activity的生命周期
        EventReporter2.recordFormattedEvent("%s_onPause", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after super.onResume.
        isActivityPaused = false;

        // 记录Activity的生命周期
        EventReporter2.recordFormattedEvent("%s_onResume", getClass().getSimpleName());
        logMemoryStat("onResume");
    }

    /**
     * 设置Window状态栏颜色，系统版本6.0及以上起作用。
     *
     * @param statusColor 状态栏颜色，浅色时使用深色状态栏图标
     */
    public void setStatusBar(@ColorInt int statusColor) {
        // On lower API levels the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 清除原来的状态栏属性
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusColor);
            // setSystemUiVisibility replaces all flags, so either branch also drops flags such as
            // the layout flags set by setTranslucentStatus. A white colour has luminance 1.0 and
            // gets dark icons, while black has luminance 0 and gets light icons.
            if (isLightColor(statusColor)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 设置status bar透明
     */
    public void setTranslucentStatus() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out behind the status bar, which is made transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 根据深色模式设置状态栏颜色，target 35及以上兼容 edge-to-edge 的配置
     */
    public void setTheme() {
        // Only the night bits of uiMode are kept. UI_MODE_NIGHT_UNDEFINED matches neither case, so
        // the status bar is left as it is and windowColor keeps the light colour.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int statusBarColorYellow = getResources().getColor(R.color.hm_activity_bg_color);
        int windowColor = statusBarColorYellow;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                setStatusBar(statusBarColorYellow);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                setStatusBar(Color.BLACK);
                windowColor = Color.BLACK;
                break;
        }

        // Requires both the device and the host's target SDK to be API 35 or higher, the case
        // where the platform enforces edge-to-edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                && BaseApplication.hostTargetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Copied into an effectively final local so the lambda can capture it.
            final int backgroundColor = windowColor;
            // apply system bar insets as padding on API 35 and up
            ViewCompat.setOnApplyWindowInsetsListener(
                    getWindow().getDecorView(),
                    (v, compat) -> {
                        // set background color and pad device elements
                        v.setBackgroundColor(backgroundColor);
                        // The bottom inset is always applied. The left, top and right insets are
                        // applied only while isApi35StatusBarPading is true. The insets are
                        // returned unconsumed, so child views still receive them.
                        v.setPadding(
                                isApi35StatusBarPading ? compat.getSystemWindowInsetLeft() : 0,
                                isApi35StatusBarPading ? compat.getSystemWindowInsetTop() : 0,
                                isApi35StatusBarPading ? compat.getSystemWindowInsetRight() : 0,
                                compat.getSystemWindowInsetBottom()
                        );
                        return compat;
                    });
        }
    }

    /**
     * 安全地弹出Dialog
     */
    public void showDialogSafe(Dialog dialog) {
        this.dialogTemp = dialog;
        Log.i(TAG, "showDialogSafe()");
        // The dialog is shown only if it is non-null and the activity is neither destroyed nor
        // finishing.
        if (dialog != null && !isActivityDestroyed() && !isFinishing()) {
            dialog.show();
        }
    }

    /**
     * EditText的键盘显示和隐藏
     */
    public void showOrHideKeyboard(boolean bool, View edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (bool) {
            // showSoftInput is called only when isActive() reports that no view is active in the
            // input method.
            if (!imm.isActive()) {
                imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            }
        } else {
            // Hiding uses the window token of edit, so edit must be attached to a window.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    private boolean isLightColor(@ColorInt int color) {
        // calculateLuminance yields 0 for black and 1 for white, and 0.5 is the cut-off for
        // counting a colour as light.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    /**
     * 获取当前Activity的intent缓存
     */
    @RuntimeMarker2
    public Intent getCurrentIntent() {
        // May be null if read before onCreate runs.
        return currentIntent;
    }
}
