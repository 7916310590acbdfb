package cn.ad.code;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
 * 跳过按钮 - 圆角半透明背景 + 倒计时数字
 */
public class SkipCountdownView extends AdContainerView {

    public TextView skipText;
    public boolean numberAllowed;  // 数字是否允许显示

    public SkipCountdownView(Context context) {
        super(context);
    }

    /*
     * 初始化
     */
    @Override
    public void bind(AdSlot2 slot, int width, int countdown) {
        // The parent is given 0.45 of the width as height, so the button keeps a fixed aspect
        // ratio; countdown, passed in the height's place, is only the starting countdown number.
        super.bind(slot, width, (int) (0.45f * width));

        // A missing slot or config, or a screenSkip of 0, allows the number; any nonzero
        // screenSkip hides it.
        numberAllowed = slot == null || slot.adConfig == null || slot.adConfig.screenSkip == 0;
        setTextNumber(countdown);
    }

    /**
     * With the number hidden, or at zero or below, the text is the bare label with no trailing
     * space.
     */
    public void setTextNumber(int num) {
        if (skipText != null) {
            if (!numberAllowed)
                skipText.setText(String.format("跳过%s", ""));
            else if (num > 0)
                skipText.setText(String.format("跳过%s", " " + num));
            else
                skipText.setText(String.format("跳过%s", ""));
        }
    }

    @Override
    public void initViews(int width, int height) {
        Context context = getContext();

        // 背景设置方案圆角矩形 + 半透明颜色
        int color = Color.parseColor("#88000000");
        // Half the height is passed as the corner value for the rounded background.
        int max = height / 2;
        setBackground(DimenUtils.createRoundedDrawable(max, color));

        // 文字设置 - 居中填充
        TextView tv = new TextView(context);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(width, height);
        llp.gravity = Gravity.CENTER;
        tv.setLayoutParams(llp);
        tv.setTextColor(Color.WHITE);
        // Unit 0 is COMPLEX_UNIT_PX, so the text is 45% of the view height in pixels; a 40 px
        // button gets 18 px text.
        tv.setTextSize(0, (int)(height * 0.45));
        tv.setGravity(Gravity.CENTER);
        addView(tv);

        // 存储用于显示数字

        skipText = tv;
    }
}
