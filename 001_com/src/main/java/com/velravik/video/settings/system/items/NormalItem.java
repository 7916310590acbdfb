/*
 * A settings row view that inflates its own layout and shows a title, an optional sub text and
 * status text, a right arrow icon and, in state mode, a loading animation or a reload link. The
 * constructor takes the starting texts and the two flags from XML attributes. Each later setter
 * changes one piece and then calls updateVisibility, which recomputes every child's visibility
 * from the text lengths, displayOnly, stateMode and state. Reload taps reach reloadClickListener
 * only while actionable is true.
 */
package com.velravik.video.settings.system.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garviza.smarthome.R;

/**
 * 普通设置选项，可以做三种状态的切换
 */

public class NormalItem extends LinearLayout {

    public TextView titleText;

    public TextView statusText;

    public TextView subText;

    /**
     * 如果只是作为显示，那么把它设置成true则不显示item右侧的箭头指引可点击
     */
    public boolean displayOnly = false;


    /**
     * Only affects what updateVisibility shows when stateMode is true; outside state mode the
     * value is stored but has no visible effect.
     */
    public static enum State {
        LOADING,
        LOADED,
        FAILED
    }

    public AppCompatImageView loadingView;
    public TextView reloadText;

    /**
     * 如果是独立状态的，则激活后面的三个提示控件
     */
    public boolean stateMode = false;

    /**
     * Starts as LOADED, so a state-mode row shows its status text and arrow until setState is
     * called.
     */
    public State state = State.LOADED;

    /**
     * Besides handling reload taps, its presence decides whether the reload link appears in the
     * FAILED state, so set it before setState(FAILED) or call updateVisibility again afterwards.
     */
    public OnClickListener reloadClickListener = null;
    public ImageView rightIcon;
    public boolean actionable = true;
    /**
     * Holds only the id last passed to setText(int); setText(CharSequence) leaves it unchanged, so
     * after a plain-text title it still returns the earlier id, or 0 if none was set.
     */
    public int textId;

    public NormalItem(Context context) {
        this(context, null);
    }

    public NormalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout to this view, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.normal_item, this, true);
        titleText = findViewById(com.garviza.video.R.id.normal_item_text);
        statusText = findViewById(com.garviza.video.R.id.normal_status_text);
        subText = findViewById(com.garviza.video.R.id.normal_item_sub_text);
        rightIcon = findViewById(com.garviza.doorbell.R.id.normal_right_icon);
        reloadText = findViewById(com.garviza.video.R.id.normal_item_reload_text);
        loadingView = findViewById(com.garviza.video.R.id.loading_apng_view);
        setClickable(true);
        setFocusable(true);
        // Attributes are read by index into the NormalItem styleable: 4 feeds the title, 2 the
        // status text, 3 the sub text, 1 displayOnly and 0 stateMode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalItem);
        String text = typedArray.getString(4);
        // A missing or empty title or status attribute keeps whatever text the layout already
        // sets.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
        String statusTextStr = typedArray.getString(2);
        if (!TextUtils.isEmpty(statusTextStr)) {
            statusText.setText(statusTextStr);
        }
        String subTextStr = typedArray.getString(3);
        // The sub text is set even when null, which clears it, and updateVisibility then hides the
        // empty view.
        subText.setText(subTextStr);
        displayOnly = typedArray.getBoolean(1, false);
        stateMode = typedArray.getBoolean(0,false);
        // Recycling releases the attribute array, so it must come after the last read.
        typedArray.recycle();
        reloadText.setClickable(true);
        // The wrapper reads the listener and actionable on every tap, so later calls to
        // setOnReloadClickListener or setActionable take effect without registering again.
        reloadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadClickListener!= null && actionable) {
                    reloadClickListener.onClick(v);
                }
            }
        });
        // Runs once after all texts and flags are set, so the first layout already reflects them.
        updateVisibility();
    }

    public void setStatusText(CharSequence statusTextStr) {
        statusText.setText(statusTextStr);
        updateVisibility();
    }

    public void setStatusText(int statusTextId) {
        statusText.setText(statusTextId);
        updateVisibility();
    }

    public void setSubText(String subTextStr) {
        subText.setText(subTextStr);
        updateVisibility();
    }

    public void setSubText(int subTextStr) {
        subText.setText(subTextStr);
        updateVisibility();
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
        updateVisibility();
    }

    public void setText(int textId) {
        titleText.setText(textId);
        this.textId = textId;
        updateVisibility();
    }

    public CharSequence getText() {
        return titleText.getText();
    }

    public int getTextId() {
        return textId;
    }

    public void setStatusTextAndMarkLoaded(int statusTextId) {
       setStatusTextAndMarkLoaded(getContext().getString(statusTextId));
    }

    /**
     * Sets the text before switching to LOADED, so a state-mode row reveals the new status rather
     * than the old one.
     */
    public void setStatusTextAndMarkLoaded(CharSequence statusTextStr) {
        statusText.setText(statusTextStr);
        setState(State.LOADED);
        updateVisibility();
    }

    public void setLoadedStatusTexts(CharSequence a, CharSequence b) {
        setState(State.LOADED);
        setStatusTexts(a,b);
    }

    /**
     * Single-line mode is turned off first so the joined value appears on two lines, e.g. a =
     * "Wi-Fi" and b = "Strong" become "Wi-Fi\nStrong".
     */
    public void setStatusTexts(CharSequence a, CharSequence b) {
        setSingleLineStatus(false);
        statusText.setText(String.format("%s\n%s", a, b));
        updateVisibility();
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
        updateVisibility();
    }

    public void setState(State state) {
        this.state = state;
        updateVisibility();
    }

    /**
     * Blocks run in a fixed order and later ones override earlier ones: empty texts are hidden,
     * then the arrow follows displayOnly, then state mode can show or hide the arrow and status
     * again. For example, a state-mode row in LOADED shows the arrow even when displayOnly is
     * true, and outside state mode the status view is made visible even when it is empty.
     */
    public final void updateVisibility() {
        if (subText.length() == 0) {
            subText.setVisibility(GONE);
        } else {
            subText.setVisibility(VISIBLE);
        }
        if (statusText.length() == 0) {
            statusText.setVisibility(GONE);
        } else {
            statusText.setVisibility(VISIBLE);
        }
        if (displayOnly) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
        }
        if (stateMode) {
            switch (state) {
                case LOADED:
                    rightIcon.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    reloadText.setVisibility(GONE);
                    statusText.setVisibility(VISIBLE);
                    // Clearing the drawable drops the loading image once the row leaves LOADING;
                    // the LOADING branch itself leaves the current drawable in place.
                    loadingView.setImageDrawable(null);
                    break;
                case LOADING:
                    rightIcon.setVisibility(GONE);
                    loadingView.setVisibility(VISIBLE);
                    reloadText.setVisibility(GONE);
                    statusText.setVisibility(GONE);
                    break;
                case FAILED:
                    rightIcon.setVisibility(GONE);
                    loadingView.setVisibility(GONE);
                    // The reload link appears only when a listener exists, because tapping it
                    // would otherwise do nothing.
                    if (reloadClickListener != null) {
                        reloadText.setVisibility(VISIBLE);
                    } else {
                        reloadText.setVisibility(GONE);
                    }
                    statusText.setVisibility(GONE);
                    loadingView.setImageDrawable(null);
                    break;
            }
        } else {
            loadingView.setVisibility(GONE);
            reloadText.setVisibility(GONE);
            statusText.setVisibility(VISIBLE);
        }
    }

    /**
     * Besides disabling the row and fading it to half opacity, this blocks reload taps through the
     * actionable check in the reload wrapper.
     */
    public void setActionable(boolean actionable) {
        this.actionable = actionable;
        if (actionable) {
            setEnabled(true);
            setAlpha(1f);
        } else {
            setEnabled(false);
            setAlpha(0.5f);
        }

    }

    public void setLineVisibility(boolean visible) {
        findViewById(com.garviza.video.R.id.item_line).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnReloadClickListener(OnClickListener reloadClickListener) {
        this.reloadClickListener = reloadClickListener;
    }

    public void setSingleLineStatus(boolean singleLine) {
        statusText.setSingleLine(singleLine);
    }
}
