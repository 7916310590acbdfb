/*
 * Shows a full-width dialog pinned to the bottom of the screen that walks through three swipeable
 * gesture-guide pages, with indicator dots and OK/cancel buttons. The constructor inflates the
 * layout and calls initView. initView wires the buttons, builds the pages in initViewPager and
 * then starts mHandler, whose two messages keep swapping two frames on the second page every 400
 * ms until dismiss clears them. Page images are chosen by system language and redrawn at 540x380
 * by getRoundBitmapByShader, and PageIndicatorListener keeps the dot row in step with the visible
 * page. Button clicks go to an optional OnButtonClickListener with the matching BUTTON value, and
 * the setters return the dialog so calls can be chained.
 */
package com.garviza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garviza.common.R;
import com.garviza.common.adapter.ViewPagerAdapter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;

public class GestureGuideDialog extends Dialog implements View.OnClickListener {

    private ViewGroup group;
    TextView title;
    TextView message;
    TextView othermessage;
    TextView cancel;
    TextView ok;
    View line;
    private Context mContext;
    private OnButtonClickListener onDialogClickListener;
    /**
     * imagesCn and msgs are read with the same index as images, so each needs at least as many
     * entries as images or initViewPager throws ArrayIndexOutOfBoundsException.
     */
    private int[] images = {R.drawable.img_gesture_call1, R.drawable.img_gesture_call, R.drawable.img_gesture_call1};
    private int[] imagesCn = {R.drawable.img_gesture_call1_cn, R.drawable.img_gesture_call_cn, R.drawable.img_gesture_call1_cn};
    private int[] msgs = {R.string.gesture_guide_tip, R.string.gesture_guide_tip2, R.string.gesture_guide_tip3};
    private int[] othermsgs = {R.string.gesture_guide_other_tip, R.string.gesture_guide_other_tip, R.string.gesture_guide_other_tip};

    /**
     * Holds one indicator dot per page, indexed like pageViews; PageIndicatorListener changes
     * their drawables when the page changes.
     */
    private ImageView[] imageViews;
    private View mView;
    private ImageView imageView_image;
    /**
     * This is the image view of page 1, whose bitmap mHandler keeps swapping, so initViewPager
     * must assign it before the first handler message runs.
     */
    private ImageView imageView2;
    private ViewPager mViewPager;
    private ArrayList<View> pageViews;
    private int width;
    private int height;

    public GestureGuideDialog(Context context) {
        super(context, R.style.common_dialog_style);

        mContext = context;

        View v = getLayoutInflater().inflate(R.layout.gesture_guide_dialog_layout, null);

        // The content must be installed before initView, because the dialog's own findViewById
        // only searches content that setContentView has already added.
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initView(v);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window is made full width and anchored to the bottom, and the decor padding is
        // cleared so the content reaches the screen edges.
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Scales the bitmap to exactly outerWidth x outerHeight through the shader matrix; for
     * example, a 1080x760 source gets a scale of 0.5 on both axes for 540x380, and the aspect
     * ratio changes whenever the two scales differ. It then paints the result into a rounded
     * rectangle inset by strokeWidth on every side, and returns null for a null bitmap.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outerWidth, int outerHeight, int radius, int strokeWidth) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float widthScale = outerWidth * 1.0f / width;
        float heightScale = outerHeight * 1.0f / height;
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);

        Bitmap output = Bitmap.createBitmap(outerWidth, outerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        RectF rect = new RectF(strokeWidth, strokeWidth, outerWidth - strokeWidth, outerHeight - strokeWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // These two squares refill the bottom corners so that only the top corners stay rounded;
        // with 540x380, radius 16 and stroke 0, they cover (524,364)-(540,380) and
        // (0,364)-(16,380).
        canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom - radius, radius, rect.bottom, paint);
        return output;
    }

    private void initView(View root) {
        LogUtil.e("lll", "width = " + width);
        mViewPager = root.findViewById(R.id.guide_page);
        // The dot row and the buttons are looked up through the dialog rather than through root,
        // which works because setContentView has already run.
        group = (ViewGroup) findViewById(R.id.layout_dot);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        initViewPager();
        // Starts the frame loop, which must come after initViewPager so that imageView2 exists.
        // mHandler is already non-null here because field initializers run before the constructor
        // body.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing all pending messages stops the frame loop, which would otherwise keep
        // rescheduling itself.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The line view is shown or hidden together with the cancel button.
     */
    public GestureGuideDialog hasButtonCancel(boolean hasCancel) {
        cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        line.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public void initViewPager() {
        pageViews = new ArrayList<>();
        // The night-mode flag picks the text colour used for each page's title and message below.
        boolean isNightMode = (getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // 绑定数据
        for (int i = 0; i < images.length; i++) {
            // Page 1 uses a separate layout whose image view is animated by mHandler, while the
            // other pages show a static image.
            if (i == 1) {
                // 是第二张图就是g_guide_dialog_layout1的布局 这个布局有个图片播放！
                mView = getLayoutInflater().inflate(mContext.getResources().getLayout(R.layout.g_guide_dialog_layout1), null);
                imageView2 = mView.findViewById(R.id.m_image_view);
            } else {
                // g_guide_dialog_layout的布局就是静态图片
                mView = getLayoutInflater().inflate(mContext.getResources().getLayout(R.layout.g_guide_dialog_layout), null);
                imageView_image = mView.findViewById(R.id.m_image_view);
            }
            // message, title and othermessage are reassigned on every pass, so after the loop they
            // point at the last page's views; setMessage, setTitleString and setOtherMessage
            // therefore change only that page.
            message = mView.findViewById(R.id.velravik_info_dialog_message);
            title = mView.findViewById(R.id.title);
            othermessage = (TextView) mView.findViewById(R.id.velravik_info_dialog_other_message);

            Bitmap bitmap = null;
            String language = LanguageUtil.getSystemLanguage(mContext);
            // Any language string containing "ZH-" selects the Chinese image set, and every other
            // value falls back to images.
            if (language.contains("ZH-")) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), imagesCn[i]);
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), images[i]);
            }
            // Each page image is redrawn at a fixed 540x380 px with 16 px top corners, whatever
            // the size of the source drawable.
            bitmap = getRoundBitmapByShader(bitmap, 540, 380, 16, 0);
            (i == 1 ? imageView2 : imageView_image).setImageBitmap(bitmap);

            title.setText(R.string.gesture_guide);
            message.setText(msgs[i]);
            int textcolorlight = getContext().getResources().getColor(R.color.main_text_color_light);
            if (isNightMode)
                textcolorlight = getContext().getResources().getColor(R.color.main_text_color_dark);
            title.setTextColor(textcolorlight);
            message.setTextColor(textcolorlight);
            othermessage.setText(" ");
            pageViews.add(mView);
        }

        // 生成小圆圈。
        imageViews = new ImageView[pageViews.size()];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same params instance, with its margins, is passed for every dot.
        params.setMargins(15, 8, 0, 0);

        for (int i = 0; i < pageViews.size(); i++) {
            // 加小圆点
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(4, 4));
            imageViews[i] = imageView;
            // Page 0 is shown first, so its dot starts focused and uses a 5x5 view in place of the
            // 4x4 one created just above.
            if (i == 0) {
                ImageView imageView1 = new ImageView(mContext);
                imageView1.setLayoutParams(new LinearLayout.LayoutParams(5, 5));
                imageView1.setImageResource(R.drawable.indicator_focused);
                imageViews[i] = imageView1;
            } else {
                imageView.setImageResource(R.drawable.indicator_unfocused);
            }
            group.addView(imageViews[i], params);

        }
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // The listener reads imageViews, which the loop above has fully filled before any page
        // change can arrive.
        mViewPager.setOnPageChangeListener(new PageIndicatorListener());

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id and do not dismiss the dialog here; the listener
        // receives the dialog so it can close it.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    public static GestureGuideDialog create(Context context) {
        GestureGuideDialog gdialog = new GestureGuideDialog(context);
        return gdialog;
    }

    public GestureGuideDialog onDialogClick(OnButtonClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public GestureGuideDialog setMessage(int text) {
        message.setText(text);
        return this;
    }

    public GestureGuideDialog setMessageVisibility(boolean status) {
        message.setVisibility(status ? View.VISIBLE : View.GONE);
        return this;
    }

    public GestureGuideDialog setOkText(int text) {
        ok.setText(text);
        return this;
    }

    public GestureGuideDialog setOtherMessage(int text) {
        othermessage.setText(text);
        return this;
    }

    public GestureGuideDialog setTitleString(int text) {
        title.setText(text);
        return this;
    }

    public interface OnButtonClickListener {
        void onButtonClick(GestureGuideDialog infoDialog, View view, GestureGuideDialog.BUTTON button);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    // Alternates the two animation frames of the second page every 400 ms
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages 1 and 2 each show one frame and schedule the other after 400 ms, so the
            // frames alternate until dismiss removes the pending messages; every tick decodes and
            // reshapes its bitmap again.
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = null;
                    String language = LanguageUtil.getSystemLanguage(mContext);
                    if (language.contains("ZH-")) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_gesture_call2_1_cn);
                    } else {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_gesture_call2_1);
                    }
                    bitmap = getRoundBitmapByShader(bitmap, 540, 380, 16, 0);
                    imageView2.setImageBitmap(bitmap);
                    mHandler.sendEmptyMessageDelayed(2, 400);
                    break;
                case 2:
                    Bitmap bitmap1 = null;
                    String language1 = LanguageUtil.getSystemLanguage(mContext);
                    if (language1.contains("ZH-")) {
                        bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_gesture_call2_2_cn);
                    } else {
                        bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_gesture_call2_2);
                    }
                    bitmap1 = getRoundBitmapByShader(bitmap1, 540, 380, 16, 0);
                    imageView2.setImageBitmap(bitmap1);
                    mHandler.sendEmptyMessageDelayed(1, 400);
                    break;
            }
        }
    };


    public class PageIndicatorListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int statusCode) {

        }

        @Override
        public void onPageScrolled(int position, float offsetRatio, int offset) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.d("lgw", "onPageSelected: " + position);
            for (int i = 0; i < imageViews.length; i++) {
                // The selected dot is set focused and every other dot unfocused; for example,
                // selecting page 2 of 3 leaves dots 0 and 1 unfocused and dot 2 focused.
                imageViews[position].setImageResource(R.drawable.indicator_focused);
                // 不是当前选中的page，其小圆点设置为未选中的状态
                if (position != i) {
                    imageViews[i].setImageResource(R.drawable.indicator_unfocused);
                }
            }
        }
    }

}
