/*
 * A two-button confirmation dialog with a title and an optional don't-remind checkbox. It is shown
 * full width at the bottom or as a fixed-size centred box. Static helpers alongside it inspect the
 * navigation bar, the device manufacturer and system properties. Buttons go through onClick to
 * onOkClick or onCancelClick, which pass the dialog, the tapped view and a BUTTON value to one
 * OnDialogClickListener and never dismiss. The view fields are filled by initViews in the
 * constructors, and the static helpers share no state with any dialog instance.
 */
package com.zendanor.video.tip;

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
import android.widget.TextView;

import com.garviza.libcore.utils.ScreenUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;

import java.lang.reflect.Method;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG3 = "CommonDialog";
    /**
     * 小米判断的key
     */
    public final static String MIUI_VERSION_KEY = "ro.miui.ui.version.name";

    public TextView titleText;
    public TextView cancelButton;
    public TextView okButton;
    public View dividerLine;
    public OnDialogClickListener buttonListener;
    /**
     * The dialog never reads this checkbox's state. Callers that show it through
     * setDontRemindVisible read isChecked from the field themselves.
     */
    public CheckBox dontRemindCheckBox;

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    public static CommonDialog createSized(Context context, boolean isCenterShow) {
        return new CommonDialog(context, isCenterShow);
    }

    /**
     * 设置titile最大行数
     */
    public void setTitleMaxLines(int lines) {
        // The guard keeps this a no-op if the layout has no title view.
        if (null != titleText) {
            titleText.setMaxLines(lines);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Both branches use the same layout as the one-argument constructor. Unlike that constructor,
     * both branches also set a 0.4 dim behind the window.
     */
    public CommonDialog(Context context, boolean isCenterShow) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        if (isCenterShow) {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initViews(view);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0.4f);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The centred box has a fixed size of 336 by 142 dp converted to pixels, so longer
            // content may not fit. setTitleMaxLines can limit the title to help.
            params.width = ScreenUtils.dp2px(context, 336.0f);
            params.height = ScreenUtils.dp2px(context, 142.0f);
            params.gravity = Gravity.CENTER;


            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

        } else {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initViews(view);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0.4f);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;

            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }
    }

    /**
     * 判断设备是否有虚拟底部的返回键。
     */
    public static boolean hasNavigationBar(Activity activity) {
        // Compares the full physical display height with the usable height reported by getSize.
        // For example, a real height of 2400 and a usable height of 2280 returns true.
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        return realDisplaySize.y == displaySize.y ? false : true;
    }

    /**
     * 获取到虚拟底部的返回键的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }

        int navigationBarHeight = 0;
        Resources rs = activity.getResources();
        // Reads the framework's navigation_bar_height dimension by name. If it is missing, the id
        // is 0 and the method returns 0.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        Log.i(TAG3, "NavigationBar的高度:" + navigationBarHeight);
        return navigationBarHeight;
    }

    /**
     * 底部返回键高度
     */
    public static String getNavigationBarHeightText(Activity activity) {
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        DisplayMetrics dms = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dms);
        int heightPixelss = dms.heightPixels;
        // Derives the height from metrics rather than resources. For example, 2400 real minus 2280
        // usable returns "120px". Unlike getNavigationBarHeight, it does not first check
        // hasNavigationBar.
        int navigationBarHeight = heightPixelss - heightPixels;
        Log.e("navigationBarHeight", "navigationBarHeight: " + navigationBarHeight);
        return String.valueOf(navigationBarHeight) + "px";
    }

    // 读取系统属性
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        Log.i(TAG3, "getSystemProperty");
        try {
            // Calls the hidden SystemProperties.get(key, default) by reflection, with "" as the
            // default. Any failure is printed and also yields "", so callers cannot tell a missing
            // property from a failed lookup.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) (get.invoke(c, propName, ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取手机厂商信息
     *
     * @return true:小米手机
     */
    public static boolean isXiaoMi() {
        Log.i(TAG3, "isXiaoMi()");
        String vendor = Build.MANUFACTURER;
        if (vendor != null) {
            // The manufacturer string is lowercased first, so the match ignores case.
            return vendor.toLowerCase().contains("xiaomi");
        }
        return false;
    }


    public static boolean isMIUI2() {
        String V5 = CommonDialog.getSystemProperty(MIUI_VERSION_KEY);
        Log.i(TAG3, "isMIUI()" + !TextUtils.isEmpty(V5));
        // True only when the property named by MIUI_VERSION_KEY is non-empty. A failed reflection
        // lookup therefore reads as false.
        return !TextUtils.isEmpty(V5);
    }


    /**
     * 判断小米导航栏是否开启状态 true
     */
    public static boolean isNavigationBarShown(Context context) {
        Log.i(TAG3, "isXiaoMiNavigationBarShow");
        // Reads a global setting with a default of 0 when it is absent. Only an explicit non-zero
        // value makes this return false.
        int result = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        Log.i(TAG3, "result" + result);
        return result == 0;
    }

    public CommonDialog setOkTextColor(int color){
        okButton.setTextColor(color);
        return this;
    }

    public CommonDialog setCancelText(int cancelStringId) {
        cancelButton.setText(cancelStringId);
        return this;
    }

    public CommonDialog setOkText(int okStringId) {
        okButton.setText(okStringId);
        return this;
    }

    public final void hideSystemUi(View view) {
        // 沉浸模式下隐藏状态栏和导航栏
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public CommonDialog setCancelVisible(boolean visible) {
        // The divider is hidden together with the cancel button so it never remains without it.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setDontRemindVisible(boolean visible) {
        // The checkbox's starting visibility comes from the layout, and this only switches it
        // between VISIBLE and GONE.
        dontRemindCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled, and any other view id is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onOkClick();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onCancelClick();
        }
    }

    public final void initViews(View view) {
        titleText = view.findViewById(R.id.tv_title_dialog);
        dontRemindCheckBox = view.findViewById(R.id.dont_remind);
        // The buttons and divider are looked up through the dialog itself, which works only after
        // setContentView. This is why both constructors call initViews after it.
        cancelButton = findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = findViewById(R.id.velravik_info_dialog_ok_btn);
        dividerLine = findViewById(R.id.id_line);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
    }


    public void onCancelClick() {
        // With no listener set, taps do nothing and the dialog stays open.
        if (buttonListener != null) {
            buttonListener.onDialogClick(this, cancelButton, BUTTON.CANCEL);
        }
    }

    public void onOkClick() {
        if (buttonListener != null) {
            buttonListener.onDialogClick(this, okButton, BUTTON.OK);
        }
    }

    public CommonDialog setButtonListener(OnDialogClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public CommonDialog setCancelTextColor(int colorId) {
        cancelButton.setTextColor(colorId);
        return this;
    }

    public CommonDialog setTitleText(int titleStringId) {
        titleText.setText(titleStringId);
        return this;
    }


    public CommonDialog setTitleText(String titleText) {
        this.titleText.setText(titleText);
        return this;
    }


    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(CommonDialog dialog, View button, BUTTON btn);
    }

}
