/*
 * Shows a full-screen install guide with three step images, a skip control, an ok control and a
 * back button. It sits on a white window that back presses and outside touches cannot close.
 * Before the content is set, the constructor reads the night-mode flag and colors the status bar.
 * initView then sizes the three step images from the screen width and swaps in an English second
 * image on non-Chinese systems. Taps on ok, skip and back map by id to OK, CANCEL and EXIT and are
 * passed to one registered listener, which must close the dialog itself. A WebView helper
 * configures the view and loads a guide page chosen by system language.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.garviza.video.plugin.db001.R;
import com.velravik.player.Utils;
import com.velravik.sdk.utils.LanguageUtil;
import com.belvilix.view.ClickImageView;

public class InstallGuideDialog extends Dialog implements View.OnClickListener {
    public enum BUTTON {OK, CANCEL, EXIT}

    public interface OnDialogClickListener {
        void onDialogClick(InstallGuideDialog dialog, View view, BUTTON button);
    }

    TextView title;
    TextView tvSkip;
    TextView ok;
    WebView webview;

    private OnDialogClickListener onDialogClickListener;
    ClickImageView ivBack;
    /**
     * Keeps the constructor's context for initView, which needs it for the screen width and the dp
     * conversions.
     */
    Context mContext;

    void onClickOk() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, tvSkip, BUTTON.CANCEL);
        }
    }

    /**
     * Back sends EXIT, a value the other guide dialogs lack, so listeners can tell it apart from
     * the skip control's CANCEL.
     */
    void onClickExit() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ivBack, BUTTON.EXIT);
        }
    }

    public InstallGuideDialog(Context context) {
        super(context, R.style.common_dialog_style_3);
        this.mContext = context;
        // Runs before setContentView; it only touches window flags and the status bar color, and
        // the window already exists once the super constructor returns.
        setTheme(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_install_guide, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initView(view);

        // Translucent navigation lets the content draw behind the navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getWindow().setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        setCancelable(false);
    }

    private void initView(View view) {
        ivBack = view.findViewById(R.id.civ_back);
        tvSkip = findViewById(R.id.tv_skip);
        ok = findViewById(R.id.tv_ok);
        webview = findViewById(R.id.webview);
        ImageView iv_step1 = view.findViewById(R.id.iv_step1);
        ImageView iv_step2 = view.findViewById(R.id.iv_step2);
        ImageView iv_step3 = view.findViewById(R.id.iv_step3);
        // Only the second step has an English variant; steps one and three keep the layout's
        // images in every language.
        if (!LanguageUtil.isChineseSystem(getContext())) {
            iv_step2.setImageResource(R.drawable.img_step2_en);
        }
        int screenWidth = Utils.screenWidth(mContext);
        // Worked example, assuming dp2px scales by density 3: on a 1080 px wide screen, 48 dp is
        // 144 px, so width is 936 and height is (int)(936 / 1.4181818) = 660. Every image
        // therefore keeps the same width-to-height ratio.
        int width = screenWidth - Utils.dp2px(mContext, 48);
        // One params object is shared by all three images, so changing it later would resize all
        // of them at once. The -1 and -2 passed here are overwritten by the width and height set
        // next.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.width = width;
        params.height = (int) (width / 1.4181818f);
        params.bottomMargin = Utils.dp2px(mContext, 16);
        params.topMargin = Utils.dp2px(mContext, 16);
        iv_step1.setLayoutParams(params);
        iv_step2.setLayoutParams(params);
        iv_step3.setLayoutParams(params);


        ivBack.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
/**
 * Reads the webview field bound in initView, so it must run after initView. It loads the Chinese
 * or English guide page according to the system language.
 */
private void initWebview(){
    WebSettings webSettings = webview.getSettings();

    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setUseWideViewPort(true);// 关键点
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
    webSettings.setLoadWithOverviewMode(true);

    webSettings.setUseWideViewPort(true); // 关键点  适应屏幕
    webSettings.setAllowFileAccess(false); // 禁用文件访问.
    webSettings.setAllowFileAccessFromFileURLs(false); // 禁止通过file域URL访问其他file域URL.
    webSettings.setAllowUniversalAccessFromFileURLs(false); // 禁止通过file域URL访问其他任意源所有源的内容.
    webSettings.setAllowContentAccess(false); // 禁用内容提供器.
    // Removing these interface names keeps pages in this WebView from reaching any Java object
    // registered under them.
    webview.removeJavascriptInterface("accessibility");
    webview.removeJavascriptInterface("accessibilityTraversal");
    webview.removeJavascriptInterface("searchBoxJavaBridge_");

    // Color 0 is fully transparent, so the white window background shows through the page's blank
    // areas.
    webview.setBackgroundColor(0);

    // Returning true consumes every long press, which suppresses the WebView's default text
    // selection and context actions.
    webview.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    });
    if(LanguageUtil.isChineseSystem(mContext)){
        webview.loadUrl("https://guide.example/help/index.html?lang=zh-hans&is_plugin=0&t=1615132800#/install");
    }else {
        webview.loadUrl("https://guide.example/help/index.html?lang=en-us&is_plugin=0&t=1615132800#/install");
    }

}
    public InstallGuideDialog hasTitleView(boolean hasTitleView) {
        // initView does not assign title, so it stays null unless set elsewhere; the check turns
        // the call into a no-op instead of throwing.
        if (title != null) {
            title.setVisibility(hasTitleView ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public InstallGuideDialog hasButtonCancel(boolean hasButtonConcel) {
        tvSkip.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        return this;
    }


    public InstallGuideDialog setInfoTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
        return this;
    }

    public InstallGuideDialog setInfoTitle(int titleRes) {
        if (this.title != null) {
            this.title.setText(titleRes);
        }
        return this;
    }


    public InstallGuideDialog setcancelButtonText(int res) {
        this.tvSkip.setText(res);
        return this;
    }

    public InstallGuideDialog setokButtonText(int res) {
        this.ok.setText(res);
        return this;
    }


    public InstallGuideDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Three ids map to the three BUTTON values; any other view is ignored.
        if (v.getId() == R.id.tv_ok) {
            onClickOk();
        } else if (v.getId() == R.id.civ_back) {
            onClickExit();
        } else if (v.getId() == R.id.tv_skip) {
            onClickCancel();
        }
    }

    public static InstallGuideDialog create(Context context) {
        return new InstallGuideDialog(context);
    }

    private boolean isLightColor(@ColorInt int color) {
        double calculateLuminance = ColorUtils.calculateLuminance(color);
        // Luminance runs from 0 to 1. Color.WHITE gives 1.0, so it counts as light and gets dark
        // status bar icons below.
        return calculateLuminance >= 0.5;
    }

    protected void setStatusBar(int color) {
        //Android 6.0以上才能改变状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//一定要设置Flag_DrawsSystemBarBackgrounds，相当于打了一个许可状态栏可以自定义的标记，
//然后在对statusBarColor状态栏的颜色进行修改
            window.setStatusBarColor(color);
            // setSystemUiVisibility replaces the decor view's UI flags with just the one given, so
            // any earlier flags there are cleared.
            if (isLightColor(color)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    public void setTheme(Context context) {
        // Masking uiMode keeps only the night bits; an undefined night mode matches neither case
        // and leaves the status bar as it was.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 白天模式
                setStatusBar(Color.WHITE);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 夜间模式
                setStatusBar(Color.WHITE);
                break;
        }
    }


}
