/*
 * Provides a reusable confirmation dialog with a title, a subtitle, a don't-remind checkbox and
 * OK/Cancel buttons, plus static helpers that inspect the navigation bar and the device's system.
 * The constructors inflate the shared layout and bind the views through initView. They then place
 * the window either full width at the bottom or as a fixed 336 by 142 dp box in the center.
 * Chained setters change texts, sizes and visibility and return the same dialog. Button taps reach
 * an OnDialogClickListener with a BUTTON value, and the dialog never dismisses itself on a tap, so
 * the listener decides whether to close it.
 */
package com.garviza.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.GravityInt;
import androidx.annotation.StringRes;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;

import java.lang.reflect.Method;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "CommonDialog";

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private OnDialogClickListener onDialogClickListener;
    CheckBox checkBox;
    TextView title;
    TextView subTitle;
    TextView cancel;
    TextView ok;
    View line;


    //*************************功能函数*******************************/
    //对小米手机做的全面屏适配

    public static boolean isNavigationBarShow(Activity activity) {
        // getSize gives the app's usable area and getRealSize the whole display, so any height
        // difference, for example 2400 against 2274, is read as a visible navigation bar.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);

        return realSize.y != size.y;
    }

    public static boolean isXiaoMiNavigationBarShow(Context context) {
        Log.i(TAG, "isXiaoMiNavigationBarShow");
        // The global setting is read with 0 as the default, so an absent setting also counts as
        // the bar being shown; any non-zero value returns false.
        int result = Settings.Global.getInt(context.getContentResolver(),
                "force_fsg_nav_bar", 0);
        Log.i(TAG, "result" + result);
        return result == 0;
    }

    /**
     * 通过反射调用获取内置存储系统属性
     *
     * @param property 属性名
     * @return 属性的值
     */
    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String property) {
        Log.i(TAG, "getSystemProperty");
        String systemProp = "";
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // The second argument is the value returned for an unset property, so a missing
            // property and a failed lookup both give an empty string.
            systemProp = (String) get.invoke(clz, property, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemProp;
    }

    /**
     * 是否为Miui系统
     *
     * @return 是否为miui系统
     */
    public static boolean isMIUI() {
        String systemVersion = getSystemProperty(KEY_MIUI_VERSION_NAME);
        // Any non-empty value of the version property counts as a match.
        boolean isMIUI = !TextUtils.isEmpty(systemVersion);
        Log.i(TAG, "isMIUI()" + isMIUI);
        return isMIUI;
    }

    /**
     * 是否为小米手机
     *
     * @return 是否为小米手机
     */
    public static boolean isXiaoMi() {
        Log.i(TAG, "isXiaoMi()");
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            // The manufacturer string is lowercased before the substring test, so any letter case
            // matches.
            boolean isXiaoMi = manufacturer.toLowerCase().contains("xiaomi");
            return isXiaoMi;
        }
        return false;
    }

    public static int getNavigationBarHeight(Activity activity) {
        boolean isShowNav = isNavigationBarShow(activity);
        // Returns 0 without reading resources when the two display heights are equal.
        if (!isShowNav) {
            return 0;
        }
        int result = 0;
        //获取NavigationBar的高度
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the result then stays 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "NavigationBar的高度:" + result);
        return result;
    }

    public static String getNavigationBarHeight1(Activity activity) {
        DisplayMetrics dm0 = activity.getResources().getDisplayMetrics();
        //屏幕高度(除Virtual Navigation Bar)
        int heightPixel0 = dm0.heightPixels;

        // 获取真实屏幕高度
        DisplayMetrics dm1 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        // 屏幕高度(包含Virtual Navigation Bar)
        int heightPixel1 = dm1.heightPixels;
        // The full display height minus the app's height, for example 2400 - 2274 = 126, is
        // returned as the text "126px"; this reads the metrics itself rather than calling
        // isNavigationBarShow.
        int navigationBarHeight = heightPixel1 - heightPixel0;
        Log.e("navigationBarHeight", "navigationBarHeight: " + navigationBarHeight);
        return navigationBarHeight + "px";
    }

    /**
     * 创建底部显示的dialog
     */
    public static CommonDialog create(Context context) {
        // Uses the bottom-docked constructor without an explicit dim amount.
        CommonDialog commonDialog = new CommonDialog(context);
        return commonDialog;
    }

    /**
     * @param isCenter true 居中显示dialog；false 底部显示dialog
     */
    public static CommonDialog create(Context context, boolean isCenter) {
        CommonDialog commonDialog = new CommonDialog(context, isCenter);
        return commonDialog;
    }

    private void initView(View view) {
        // title, subTitle and checkBox come from the inflated root, while the buttons and the line
        // are found on the dialog, which works only because both constructors call setContentView
        // before initView.
        title = (TextView) view.findViewById(R.id.tv_title_dialog);
        subTitle = (TextView) view.findViewById(R.id.tv_title_dialog_second);
        checkBox = (CheckBox) view.findViewById(R.id.dont_remind);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        // Both buttons route to onClick, which is the only path from a tap to the listener.
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    public enum BUTTON {
        OK, CANCEL
    }

    /**
     * 隐藏或显示副标题
     *
     * @param hasSubTitle 是否保留[true/保留 false/不保留]
     */
    public CommonDialog hasSubTitle(boolean hasSubTitle) {
        subTitle.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 隐藏或显示标题
     *
     * @param isShow [true/显示 false/隐藏]
     */
    public CommonDialog hasTitleView(boolean isShow) {
        title.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 隐藏或显示取消按钮及分隔线
     *
     * @param isShow [true/显示 false/隐藏]
     */
    public CommonDialog hasButtonCancel(boolean isShow) {
        cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The divider is tied to the cancel button, so a lone OK button shows no leftover line.
        line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 隐藏或显示不再提醒
     *
     * @param isShow [true/显示 false/隐藏]
     */
    public CommonDialog hasDontRemindCheckBox(boolean isShow) {
        checkBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Taps on any other view that uses this dialog as its click listener are ignored.
        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        // Public, so callers can fire the same callback without a tap; with no listener it does
        // nothing, and in both cases the dialog stays open.
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(CommonDialog.this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(CommonDialog.this, ok, BUTTON.OK);
        }
    }

    public CommonDialog onDialogClick(OnDialogClickListener listener) {
        // A later call replaces the earlier listener, and passing null makes both buttons do
        // nothing.
        this.onDialogClickListener = listener;
        return this;
    }

    public CommonDialog setokButtonText(int stringId) {
        // Takes a string resource id, not literal text.
        ok.setText(stringId);
        return this;
    }

    public CommonDialog setcancelButtonText(int stringId) {
        cancel.setText(stringId);
        return this;
    }

    public CommonDialog setOkButtonTextColor(int color) {
        ok.setTextColor(color);
        return this;
    }

    public CommonDialog setCancelButtonTextColor(int color) {
        cancel.setTextColor(color);
        return this;
    }

    /**
     * 设置标题文字
     */

    public CommonDialog setInfoTitle(int stringId) {
        // The default title size is 16, which setTextSize(int) reads as sp.
        return setInfoTitle(stringId, 16);
    }

    public CommonDialog setInfoTitle(String text) {
        return setInfoTitle(text, 16);
    }

    public CommonDialog setInfoTitle(String text, int textSize) {
        return setInfoTitle(text, textSize, Gravity.CENTER_HORIZONTAL);
    }

    public CommonDialog setInfoTitle(int stringId, int textSize) {
        return setInfoTitle(stringId, textSize, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Null or empty text hides the title and gives the subtitle a 24dp top margin. A non-empty
     * title uses an 8dp gap instead.
     */
    public CommonDialog setInfoTitle(String text, int textSize, int gravity) {
        if (text == null || text.isEmpty()) {
            title.setVisibility(View.GONE);
            // The cast assumes the subtitle sits in a LinearLayout; when the params are null, the
            // margin change is skipped.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subTitle.getLayoutParams();
            if (params != null) {
                params.topMargin = ScreenUtil.dpToPxContext(getContext(), 24);
                subTitle.setLayoutParams(params);
            }
            return this;
        }
        // Visibility is reset to VISIBLE, so a title hidden by an earlier empty call or by
        // hasTitleView(false) comes back.
        title.setVisibility(View.VISIBLE);
        title.setText(text);
        title.setTextSize(textSize);
        title.setGravity(gravity);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subTitle.getLayoutParams();
        if (params != null) {
            params.topMargin = ScreenUtil.dpToPxContext(getContext(), 8);
            subTitle.setLayoutParams(params);
        }
        return this;
    }

    public CommonDialog setInfoTitle(int stringId, int textSize, int gravity) {
        // -1 means no title, the same as the empty-string case of the String overload, including
        // the 24dp subtitle margin.
        if (stringId == -1) {
            title.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subTitle.getLayoutParams();
            if (params != null) {
                params.topMargin = ScreenUtil.dpToPxContext(getContext(), 24);
                subTitle.setLayoutParams(params);
            }

            return this;
        }
        title.setVisibility(View.VISIBLE);
        title.setText(stringId);
        title.setTextSize(textSize);
        title.setGravity(gravity);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subTitle.getLayoutParams();
        if (params != null) {
            params.topMargin = ScreenUtil.dpToPxContext(getContext(), 8);
            subTitle.setLayoutParams(params);
        }
        return this;
    }

    /**
     * 设置副标题文字
     */
    public CommonDialog setSubTitle(int stringId) {
        // Subtitles default to size 12 sp, centered horizontally.
        return setSubTitle(stringId, 12);
    }

    public CommonDialog setSubTitle(String text) {
        return setSubTitle(text, 12);
    }

    public CommonDialog setSubTitle(String text, int textSize) {
        return setSubTitle(text, textSize, Gravity.CENTER_HORIZONTAL);
    }

    public CommonDialog setSubTitle(int stringId, int textSize) {
        return setSubTitle(stringId, textSize, Gravity.CENTER_HORIZONTAL);
    }

    public CommonDialog setSubTitle(int stringId, int textSize, int gravity) {
        // -1 hides the subtitle; the else branch does not set VISIBLE, so a subtitle hidden
        // earlier stays hidden until hasSubTitle(true) is called.
        if (stringId == -1) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setText(stringId);
            subTitle.setTextSize(textSize);
            subTitle.setGravity(gravity);
        }
        return this;
    }

    public CommonDialog setSubTitle(String text, int textSize, int gravity) {
        // Null and empty text both hide the subtitle, and the text branch leaves visibility as it
        // is, as in the int overload.
        if (text == null || text.isEmpty()) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setText(text);
            subTitle.setTextSize(textSize);
            subTitle.setGravity(gravity);
        }
        return this;
    }


    public void setContentText(@StringRes int stringId) {
        // Targets the same view as subTitle, but unlike setSubTitle it always makes the view
        // visible and keeps its current size and gravity.
        final TextView textView = (TextView) findViewById(R.id.tv_title_dialog_second);
        textView.setVisibility(View.VISIBLE);
        textView.setText(stringId);
    }

    public void setContentText(@StringRes int stringId, Object... formatArgs) {
        TextView textView = findViewById(R.id.tv_title_dialog_second);
        textView.setVisibility(View.VISIBLE);
        // With no format arguments the resource text is set as it is, so any placeholders show
        // literally; with arguments, a "%1$d items" resource and 3 give "3 items".
        if (formatArgs.length > 0) {
            textView.setText(this.getContext().getString(stringId, formatArgs));
        } else {
            textView.setText(stringId);
        }
    }

    public interface OnDialogClickListener {
        /**
         * The dialog is passed so that one listener can serve several dialogs and dismiss the
         * right one; view is the tapped button.
         */
        void onDialogClick(CommonDialog dialog, View view, BUTTON button);
    }

    /**
     * 设置内容对齐方式
     *
     * @param align {@link Gravity}
     */
    public void setTitleAlign(@GravityInt int align) {
        ViewGroup.LayoutParams lp = title.getLayoutParams();
        // Only LinearLayout params carry a per-child gravity; any other params type is left
        // unchanged.
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = align;
        }
    }

    public CommonDialog(Context context) {

        super(context, R.style.common_dialog_style);
        View root = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        // A MATCH_PARENT width lets the content fill the bottom-docked, full-width window.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(root);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Bottom gravity, full width and zero decor padding together place the dialog edge to edge
        // at the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * 居中
     *
     * @param isCenter 居中
     */
    public CommonDialog(Context context, boolean isCenter) {
        super(context, R.style.common_dialog_style);
        View root = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        if (isCenter) {
            // In centered mode the content wraps inside a window fixed at 336 by 142 dp, so the
            // window height does not follow the content.
            setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(root);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Both branches set the dim behind the window to 0.4, while the single-argument
            // constructor keeps the theme's dim amount.
            getWindow().setDimAmount(0.4f);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ScreenUtil.dpToPxContext(context, 336);
            params.height = ScreenUtil.dpToPxContext(context, 142);
            params.gravity = Gravity.CENTER;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        } else {
            // The bottom branch repeats the single-argument constructor's setup and adds the 0.4
            // dim.
            setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(root);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0.4f);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }

    }


    @Override
    public void show() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
    }

    private void fullScreenImmersive(View view) {
        //全屏模式
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // These flags hide the status and navigation bars and lay the content out behind them, and
        // IMMERSIVE_STICKY lets a swipe show the bars only for a short time.
        view.setSystemUiVisibility(uiOptions);
    }
}
