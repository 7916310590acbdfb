/*
 * Custom title bar that inflates its own child layout and reads its texts, icons, colors and flags
 * from XML attributes once, in the constructor. It then routes taps on the left and right menu
 * views to listener objects held in public fields. The click handlers read those fields at tap
 * time, so listeners can be set or replaced at any point after construction, and a null field
 * makes a tap do nothing. The later setters change the child views directly; they do not re-read
 * attributes or re-apply the constructor's choice between text and icon.
 */
package com.garviza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.garviza.veiws.R;

public class TitleBar extends RelativeLayout {

    /**
     * Callback for the left menu, invoked from the left text or icon click handler only when
     * hide_left_menu was false at construction.
     */
    public interface LeftBtnClickListener {
        void onLeftBtnClick();
    }

    /**
     * One field holds the listener shared by the primary right icon and the right text, and a
     * separate field holds the listener for the second right icon.
     */
    public interface RightBtnClickListener {
        void onRightBtnClick();
    }

    public TextView titleView;
    public ImageView leftMenuIcon;
    public TextView leftMenuText;
    public ImageView rightMenuIcon;
    public ImageView rightMenu2Icon;
    public TextView rightMenuText;
    public LeftBtnClickListener leftBtnClickListener;
    public RightBtnClickListener rightBtnClickListener;
    public RightBtnClickListener secondRightBtnClickListener;
    /**
     * Read once from the hide_left_menu attribute; none of the later setters consult it.
     */
    public boolean hideLeftMenu;
    /**
     * Set only by setDefaultOnBackClickListener and read when the left menu is tapped.
     */
    public Activity activity;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the title_bar layout's views children of this
        // view, which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        // The array must be recycled, which happens only after every value needed later has been
        // copied into locals.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        String title = ta.getString(R.styleable.TitleBar_title_text);
        Drawable backgroundDrawable = ta.getDrawable(R.styleable.TitleBar_android_background);
        hideLeftMenu = ta.getBoolean(R.styleable.TitleBar_hide_left_menu, false);
        String leftText = null;
        Drawable leftMenuDrawable = null;
        if (!hideLeftMenu) {
            // Each optional lookup is guarded, so a failing read leaves the local null and null
            // later selects the fallback branch. Left attributes are not read at all when the menu
            // is hidden.
            try {
                leftText = ta.getString(R.styleable.TitleBar_left_menu_text);
            } catch (Exception e) {
            }
            try {
                leftMenuDrawable = ta.getDrawable(R.styleable.TitleBar_left_menu_icon);
            } catch (Exception e) {
            }
        }
        String rightText = null;
        try {
            rightText = ta.getString(R.styleable.TitleBar_right_menu_text);
        } catch (Exception e) {
        }
        Drawable rightMenuDrawable = null;
        try {
            rightMenuDrawable = ta.getDrawable(R.styleable.TitleBar_right_menu_icon);
        } catch (Exception e) {
        }
        Drawable rightMenu2Drawable = null;
        try {
            rightMenu2Drawable = ta.getDrawable(R.styleable.TitleBar_right_menu_2_icon);
        } catch (Exception e) {
        }
        // The title color defaults to white, and the right text color defaults to the resolved
        // title color, so setting only title_text_color recolors both.
        int defaultColor = ta.getColor(R.styleable.TitleBar_title_text_color, Color.WHITE);
        int rightMenuTextColor = ta.getColor(R.styleable.TitleBar_right_menu_text_color, defaultColor);
        boolean showBottomLine = ta.getBoolean(R.styleable.TitleBar_show_bottom_line, false);
        ta.recycle();

        titleView = (TextView) findViewById(R.id.title_bar_title);
        titleView.setTextColor(defaultColor);

        View titleBottomLine = findViewById(R.id.title_bottom_line);
        // The line is only ever made visible here; when the flag is false its visibility stays as
        // the layout defines it.
        if (showBottomLine) {
            titleBottomLine.setVisibility(VISIBLE);
        }

        rightMenuIcon = (ImageView) findViewById(R.id.title_bar_right_menu_icon);
        rightMenu2Icon = (ImageView) findViewById(R.id.title_bar_right_menu_2_icon);
        rightMenuText = (TextView) findViewById(R.id.title_bar_right_menu_text);

        // Dispatches to rightBtnClickListener for both the right icon and the right text.
        OnClickListener onRighClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightBtnClickListener != null) {
                    rightBtnClickListener.onRightBtnClick();
                }
            }
        };

        OnClickListener onRighSecondClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondRightBtnClickListener != null) {
                    secondRightBtnClickListener.onRightBtnClick();
                }
            }
        };

        rightMenuIcon.setOnClickListener(onRighClickListener);
        rightMenu2Icon.setOnClickListener(onRighSecondClickListener);
        rightMenuText.setOnClickListener(onRighClickListener);

        // An icon takes precedence over text, so with both attributes set only the icon is shown.
        // The second icon appears only when a first icon drawable exists. In the layout editor
        // nothing on the right is made visible.
        if (rightText != null || rightMenuDrawable != null) {
            if (rightMenuDrawable != null) {
                if (!isInEditMode()) {
                    rightMenuIcon.setVisibility(VISIBLE);
                    rightMenuIcon.setImageDrawable(rightMenuDrawable);

                    if (rightMenu2Drawable != null) {
                        rightMenu2Icon.setVisibility(VISIBLE);
                        rightMenu2Icon.setImageDrawable(rightMenu2Drawable);
                    }
                }
            } else {
                if (!isInEditMode()) {
                    rightMenuText.setVisibility(VISIBLE);
                    rightMenuText.setText(rightText);
                    rightMenuText.setTextColor(rightMenuTextColor);
                    rightMenuText.setOnClickListener(onRighClickListener);
                }
            }
        }

        leftMenuIcon = (ImageView) findViewById(R.id.title_bar_left_menu_icon);
        leftMenuText = (TextView) findViewById(R.id.title_bar_left_menu_text);

        if (!hideLeftMenu) {
            OnClickListener onLeftClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftBtnClickListener != null) {
                        leftBtnClickListener.onLeftBtnClick();
                    }
                }
            };

            // Text takes precedence over an icon. With neither attribute, the icon keeps whatever
            // image the layout gives it but still receives the click handler.
            if (leftText != null) {
                leftMenuIcon.setVisibility(GONE);
                leftMenuText.setVisibility(VISIBLE);

                leftMenuText.setTextColor(defaultColor);
                leftMenuText.setText(leftText);
                leftMenuText.setOnClickListener(onLeftClickListener);
            } else {
                leftMenuText.setVisibility(GONE);
                if (leftMenuDrawable != null) {
                    leftMenuIcon.setImageDrawable(leftMenuDrawable);
                }
                leftMenuIcon.setOnClickListener(onLeftClickListener);
            }
        } else {
            leftMenuIcon.setVisibility(GONE);
        }

        titleView.setText(title);

        // Without an android:background attribute the bar is made transparent.
        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Stores the activity and replaces any left listener, so a left tap calls finish on that
     * activity.
     */
    public void setDefaultOnBackClickListener(Activity activity) {
        this.activity = activity;
        this.setOnLeftBtnClickListener(new LeftBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                TitleBar.this.activity.finish();
            }
        });
    }

    /**
     * Replaces the icon's own click handler from the constructor, so icon taps no longer reach
     * leftBtnClickListener.
     */
    public void setLeftIconClickListener(OnClickListener listener) {
        if (leftMenuIcon != null) {
            leftMenuIcon.setOnClickListener(listener);
        }
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftMenuIcon.setImageResource(resId);
    }

    public void setLeftMenuText(@StringRes int resId) {
        leftMenuText.setText(resId);
    }

    /**
     * Keeps exactly one of the left icon and left text visible, overriding both the constructor's
     * choice and hide_left_menu.
     */
    public void setLeftTextVisible(boolean isTextVisible) {
        if (isTextVisible) {
            leftMenuIcon.setVisibility(GONE);
            leftMenuText.setVisibility(VISIBLE);
        } else {
            leftMenuIcon.setVisibility(VISIBLE);
            leftMenuText.setVisibility(GONE);
        }
    }

    /**
     * Also shows the icon even if it started hidden; the right text is left unchanged.
     */
    public void setRightMenuIcon(@DrawableRes int iconResId) {
        if (rightMenuIcon != null) {
            rightMenuIcon.setImageResource(iconResId);
            rightMenuIcon.setVisibility(VISIBLE);
        }
    }

    public void setRightMenu2Icon(@DrawableRes int iconResId) {
        if (rightMenu2Icon != null) {
            rightMenu2Icon.setImageResource(iconResId);
            rightMenu2Icon.setVisibility(VISIBLE);
        }
    }

    public void setRightMenu2IconVisibility(int visibility) {
        if (rightMenu2Icon != null) {
            rightMenu2Icon.setVisibility(visibility);
        }
    }

    public void setRightMenuText(@StringRes int textResId) {
        setRightMenuText(getContext().getString(textResId));
    }

    /**
     * Null or empty text hides the view, and any other text shows it.
     */
    public void setRightMenuText(String menuText) {
        rightMenuText.setText(menuText);
        if (TextUtils.isEmpty(menuText)) {
            rightMenuText.setVisibility(GONE);
        } else {
            rightMenuText.setVisibility(VISIBLE);
        }
    }

    public ImageView getRightMenuIcon() {
        return rightMenuIcon;
    }

    public void setOnLeftBtnClickListener(LeftBtnClickListener listener) {
        this.leftBtnClickListener = listener;
    }

    public void setOnRightBtnClickListener(RightBtnClickListener listener) {
        this.rightBtnClickListener = listener;
    }

    public void setOnSecondRightBtnClickListener(RightBtnClickListener listener) {
        this.secondRightBtnClickListener = listener;
    }

    public void setRightMenuColor(@ColorInt int color) {
        rightMenuText.setTextColor(color);
    }
}
