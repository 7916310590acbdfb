/*
 * Setting row widget that shows a title, an optional subtitle and, on the right, one of a progress
 * spinner, a toggle or a reload text. Which one shows depends on a LOADING, LOADED or FAILED state
 * that starts at LOADING. Toggle changes and reload taps go through inner listeners that call the
 * plain Android listener first and then the EventListener, so either or both can be set. setState
 * and setSubText both end in updateViews, which recomputes all the visibilities from the current
 * state and subtitle. setSwitchChecked changes the toggle without notifying listeners, and
 * setActionable(false) dims the row and swallows all touches.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchableSettingItem extends LinearLayout {

    public enum State {
        LOADING, LOADED, FAILED
    }

    private TextView textView;
    private TextView subTextView;
    private SwitchButton functionSwitch;
    private ProgressBar loadingProgress;
    private TextView reloadTextView;

    /**
     * When false, dispatchTouchEvent consumes touches before any child view sees them.
     */
    private boolean isActionable = true;

    private EventListener eventListener;
    private CompoundButton.OnCheckedChangeListener innerSwitchListener;
    private CompoundButton.OnCheckedChangeListener switchListener;
    private OnClickListener reloadListener;
    private OnClickListener innerReloadListener;
    /**
     * Starts as LOADING, so a new item shows only the spinner until setState or
     * setSwitchAndMarkLoaded is called.
     */
    private State state = State.LOADING;

    public SwitchableSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this LinearLayout, so the lookups below find the views among its children.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_setting_switchable_item, this, true);
        textView = findViewById(R.id.switchable_item_text);
        subTextView = findViewById(R.id.switchable_item_sub_text);
        functionSwitch = findViewById(R.id.switchable_item_switch);
        loadingProgress = findViewById(R.id.switchable_item_progress);
        reloadTextView = findViewById(R.id.switchable_item_reload_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchableSettingItem);
        // Text and subtext are read by styleable index; an empty or missing value keeps whatever
        // the layout defines.
        String textValue = typedArray.getString(1);
        if (!TextUtils.isEmpty(textValue))
            textView.setText(textValue);
        String subTextValue = typedArray.getString(0);
        if (!TextUtils.isEmpty(subTextValue))
            subTextView.setText(subTextValue);
        typedArray.recycle();

        initListener();
        // Applies the initial LOADING layout and hides the subtitle if no attribute filled it.
        updateViews();
    }

    public SwitchableSettingItem(Context context) {
        this(context, null);
    }

    private void initListener() {
        innerSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The plain listener is called before the EventListener, and both receive the same
                // checked value.
                if (null != switchListener)
                    switchListener.onCheckedChanged(buttonView, isChecked);

                if (null != eventListener)
                    eventListener.onSwitchCheckedChange(SwitchableSettingItem.this, isChecked);
            }
        };
        functionSwitch.setOnCheckedChangeListener(innerSwitchListener);
        innerReloadListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != reloadListener)
                    reloadListener.onClick(v);

                if (null != eventListener)
                    eventListener.onClickReload(SwitchableSettingItem.this);
            }
        };
        reloadTextView.setClickable(true);
        reloadTextView.setOnClickListener(innerReloadListener);
    }

    public void setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchListener = listener;
    }

    public void setOnReloadClickListener(OnClickListener listener) {
        reloadListener = listener;
    }

    /**
     * Use this rather than writing the field, because visibilities only change in updateViews.
     */
    public void setState(State state) {
        this.state = state;
        updateViews();
    }

    public void setSwitchChecked(boolean checked) {
        // Detaching innerSwitchListener first means a programmatic change reaches neither
        // listener; reattaching it lets user taps notify again.
        functionSwitch.setOnCheckedChangeListener(null);
        functionSwitch.setChecked(checked);
        functionSwitch.setOnCheckedChangeListener(innerSwitchListener);
    }

    /**
     * Sets the toggle without notifying listeners, then shows it in place of the spinner.
     */
    public void setSwitchAndMarkLoaded(boolean checked) {
        setSwitchChecked(checked);
        setState(State.LOADED);
    }

    public boolean getSwitchChecked() {
        return functionSwitch.isChecked();
    }

    /**
     * The title has no visibility rule, so unlike setSubText this does not call updateViews.
     */
    public void setText(int id) {
        textView.setText(id);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setSubText(int id) {
        // Re-runs updateViews so the subtitle shows or hides to match its new content, e.g. an
        // empty id string hides it.
        subTextView.setText(id);
        updateViews();
    }

    public void setSubText(CharSequence text) {
        subTextView.setText(text);
        updateViews();
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    private void updateViews() {
        /*
            subText 由于是可选项，如果为空则不显示
         */
        if (subTextView.length() == 0) {
            subTextView.setVisibility(GONE);
        } else {
            subTextView.setVisibility(VISIBLE);
        }

        // Each state shows exactly one of spinner, reload text and switch, and sets the other two
        // to GONE.
        switch (state) {
            case LOADING:
                /*
                    loading 加载等待状态下，loading 状态页面显示
                 */
                loadingProgress.setVisibility(VISIBLE);
                reloadTextView.setVisibility(GONE);
                functionSwitch.setVisibility(GONE);
                break;
            case LOADED:
                /*
                    loaded 加载完成状态，切换按钮显示
                 */
                loadingProgress.setVisibility(GONE);
                reloadTextView.setVisibility(GONE);
                functionSwitch.setVisibility(VISIBLE);
                break;
            case FAILED:
                /*
                    failed 加载失败，重新加载按钮显示
                 */
                loadingProgress.setVisibility(GONE);
                reloadTextView.setVisibility(VISIBLE);
                functionSwitch.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When not actionable, returning true marks every touch as handled, so neither this row
        // nor its switch or reload text reacts.
        if (isActionable)
            return super.dispatchTouchEvent(ev);
        return true;
    }

    public void setActionable(boolean isActionable) {
        this.isActionable = isActionable;
        // Clickable state and alpha follow the flag, e.g. false gives alpha 0.5; the touch
        // blocking itself comes from dispatchTouchEvent.
        if (isActionable) {
            this.setClickable(true);
            this.setAlpha(1.0f);
        } else {
            this.setClickable(false);
            this.setAlpha(0.5f);
        }
    }

    /**
     * An alternative to the two setters; each callback passes the widget itself, so one listener
     * can serve several items.
     */
    public interface EventListener {
        void onSwitchCheckedChange(SwitchableSettingItem widget, boolean isChecked);
        void onClickReload(SwitchableSettingItem widget);
    }
}
