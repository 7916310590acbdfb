/*
 * A setting row with a title, an optional subtitle, and a right-hand area that shows a looping
 * loading animation, a switch or a reload text. Which of the three is shown depends on State and
 * is applied by refreshState. User actions on the switch and reload text go first to the specific
 * listener and then to the shared SettingItemListener, while changes made through setSwitchChecked
 * reach neither. Setters that change the state or subtitle call refreshState so visibility stays
 * in step. setActionable dims the row and blocks every touch.
 */
package com.garviza.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garviza.common.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchableSettingItem extends LinearLayout {
    // 视图组件
    public TextView titleText;
    public TextView subText;
    public SwitchButton switchButton;
    public AppCompatImageView loadingImage;
    public TextView reloadText;
    public TextView newTipText;
    public ImageView newPointView;
    public ImageView guideHelpView;

    // 状态管理
    public boolean actionable = true;
    /**
     * Starts as LOADING, so a new item shows the animation until setState or
     * setSwitchAndMarkLoaded is called.
     */
    public State state = State.LOADING;

    // 资源加载
    public AssetStreamLoader loader;
    /**
     * One animated drawable read from the app's assets, reused across state changes and only
     * resumed or paused by refreshState.
     */
    public APNGDrawable loadingDrawable;

    // 事件监听
    public CompoundButton.OnCheckedChangeListener switchListener;
    /**
     * switchListener, reloadListener and guideHelpListener are the caller's targets;
     * switchCheckedListener, reloadTextListener and guideHelpClickListener are fixed listeners on
     * the views that forward to them, so targets can be swapped without registering again.
     */
    public OnClickListener reloadListener;
    public CompoundButton.OnCheckedChangeListener switchCheckedListener;
    public OnClickListener reloadTextListener;
    public OnClickListener guideHelpListener;
    public OnClickListener guideHelpClickListener;
    public SettingItemListener eventListener;

    /**
     * Last resource id passed to setText(int); it is 0 until then, and setText(String) leaves it
     * unchanged.
     */
    public int textId;

    public interface SettingItemListener {
        void onClicked(SwitchableSettingItem item);

        void onCheckChanged(SwitchableSettingItem item, boolean checked);
    }

    public enum State {
        LOADING, LOADED, FAILED
    }

    public SwitchableSettingItem(Context context) {
        this(context, null);
    }

    /**
     * Views are looked up before setupListeners attaches to them, and loadingDrawable exists
     * before refreshState uses it. Empty attribute strings keep the layout's own text.
     */
    public SwitchableSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化视图
        LayoutInflater.from(context).inflate(R.layout.layout_widget_setting_switchable_item, this, true);
        titleText = findViewById(R.id.switchable_item_text);
        subText = findViewById(R.id.switchable_item_sub_text);
        switchButton = findViewById(R.id.switchable_item_switch);
        loadingImage = findViewById(R.id.loading_apng_view);
        reloadText = findViewById(R.id.switchable_item_reload_text);
        newTipText = findViewById(R.id.tv_new_tip);
        newPointView = findViewById(R.id.red_point_for_new);
        guideHelpView = findViewById(R.id.switchable_item_guide_help);

        // 应用自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchableSettingItem);
        String titleStr = ta.getString(R.styleable.SwitchableSettingItem_switchable_setting_item_text);
        String subStr = ta.getString(R.styleable.SwitchableSettingItem_switchable_setting_item_sub_text);

        if (!TextUtils.isEmpty(titleStr)) {
            titleText.setText(titleStr);
        }
        if (!TextUtils.isEmpty(subStr)) {
            subText.setText(subStr);
        }
        ta.recycle();

        setupListeners();

        loader = new AssetStreamLoader(context, "loading48.png");
        loadingDrawable = new APNGDrawable(loader);
        refreshState();
    }

    /**
     * Each wrapper checks its target for null when the event fires, so listeners set later still
     * receive events.
     */
    public final void setupListeners() {
        switchCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getSwitchListener() != null) {
                    getSwitchListener().onCheckedChanged(buttonView, isChecked);
                }
                if (getEventListener() != null) {
                    getEventListener().onCheckChanged(SwitchableSettingItem.this, isChecked);
                }
            }
        };
        switchButton.setOnCheckedChangeListener(switchCheckedListener);

        reloadTextListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getReloadListener() != null) {
                    getReloadListener().onClick(v);
                }
                if (getEventListener() != null) {
                    getEventListener().onClicked(SwitchableSettingItem.this);
                }
            }
        };
        // Help icon clicks go only to guideHelpListener, never to eventListener.
        guideHelpClickListener = this::onGuideHelpClicked;
        reloadText.setClickable(true);
        reloadText.setOnClickListener(reloadTextListener);
        guideHelpView.setOnClickListener(guideHelpClickListener);
    }

    private void onGuideHelpClicked(View view) {
        if (guideHelpListener != null) {
            guideHelpListener.onClick(view);
        }
    }

    /**
     * Posting defers the change to the view's message queue so it runs on the UI thread; the null
     * check covers a layout without that view.
     */
    public void setNewTipVisible(boolean visible) {
        if (newTipText != null) {
            newTipText.post(() -> applyNewTipVisible(visible));
        }
    }

    private void applyNewTipVisible(boolean visible) {
        newTipText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNewPointVisible(boolean visible) {
        if (newPointView != null) {
            newPointView.post(() -> applyNewPointVisible(visible));
        }
    }

    private void applyNewPointVisible(boolean visible) {
        newPointView.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * An empty subtitle is hidden, so setSubText("") removes the line. Then exactly one of loading
     * image, reload text or switch is made visible; outside LOADING the drawable is detached and
     * paused so the animation stops running.
     */
    public final void refreshState() {
        if (subText.length() == 0)
            subText.setVisibility(GONE);
        else
            subText.setVisibility(VISIBLE);

        switch (state) {
            case LOADING:
                loadingImage.setVisibility(VISIBLE);
                reloadText.setVisibility(GONE);
                switchButton.setVisibility(GONE);
                loadingImage.setImageDrawable(loadingDrawable);
                loadingDrawable.resume();
                break;
            case LOADED:
                loadingImage.setVisibility(GONE);
                reloadText.setVisibility(GONE);
                switchButton.setVisibility(VISIBLE);
                loadingImage.setImageDrawable(null);
                loadingDrawable.pause();
                break;
            case FAILED:
                loadingImage.setVisibility(GONE);
                reloadText.setVisibility(VISIBLE);
                switchButton.setVisibility(GONE);
                loadingImage.setImageDrawable(null);
                loadingDrawable.pause();
                break;
        }
    }

    /**
     * Also disables the row, but touches reaching children such as the switch are stopped by
     * dispatchTouchEvent below.
     */
    public void setActionable(boolean actionable) {
        this.actionable = actionable;
        if (actionable) {
            setEnabled(true);
            setAlpha(1.0f);
        } else {
            setEnabled(false);
            setAlpha(0.5f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to children or the row's own
        // listeners.
        return actionable ? super.dispatchTouchEvent(ev) : true;
    }

    public void setState(State state) {
        this.state = state;
        refreshState();
    }

    public void setSubText(int id) {
        subText.setText(id);
        refreshState();
    }

    public void setSubText(CharSequence text) {
        subText.setText(text);
        refreshState();
    }

    /**
     * The switch is set quietly before it becomes visible, so it appears already in its final
     * position.
     */
    public void setSwitchAndMarkLoaded(boolean switchState) {
        setSwitchChecked(switchState);
        setState(State.LOADED);
    }

    /**
     * Detaching the listener around the change keeps programmatic updates from reaching
     * switchListener or eventListener; setCheckedImmediately switches without the toggle
     * animation.
     */
    public void setSwitchChecked(boolean switchState) {
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setCheckedImmediately(switchState);
        switchButton.setOnCheckedChangeListener(switchCheckedListener);
    }

    public boolean getSwitchChecked() {
        return switchButton.isChecked();
    }

    public ImageView getGuideHelpView() {
        return guideHelpView;
    }

    public void setText(int id) {
        titleText.setText(id);
        this.textId = id;
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    public int getTextId(){
        return textId;
    }

    private CompoundButton.OnCheckedChangeListener getSwitchListener() {
        return switchListener;
    }

    private SettingItemListener getEventListener() {
        return eventListener;
    }

    private OnClickListener getReloadListener() {
        return reloadListener;
    }

    public void setEventListener(SettingItemListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setGuideHelpListener(OnClickListener guideHelpListener){
        this.guideHelpListener = guideHelpListener;
    }

    public void setGuideHelpVisibility(boolean visible) {
        guideHelpView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnReloadClickListener(OnClickListener listener) {
        this.reloadListener = listener;
    }

    public void setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.switchListener = listener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setSwitchButtonBackground(int resId) {
        switchButton.setBackDrawable(getContext().getDrawable(resId));
    }

    /**
     * Affects only the switch; the rest of the row stays touchable, unlike setActionable.
     */
    public void setSwitchButtonEnable(boolean isEnable){
        switchButton.setEnabled(isEnable);
    }
}
