/*
 * Builds a clickable settings row from a layout holding a title, a status, a sub text, a right
 * icon, a reload button and a progress bar, with initial values read from XML attributes. Every
 * setter stores its value and then calls updateViews, which derives all visibilities from the text
 * lengths, displayOnly, canLoading and the current State. When canLoading is set, the State picks
 * among icon, spinner and reload button, and the reload button shows only in FAILED with a reload
 * listener set. setActionable greys the row out and blocks the reload callback.
 */
package com.belvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class NormalSettingItem extends LinearLayout {
    public enum State{
        LOADING,
        LOADED,
        FAILED
    }

    private TextView textView;
    private TextView statusTextView;
    private TextView subTextView;
    private ImageView rightIconImageView;
    private TextView reloadTextView;
    private ProgressBar loadingProgress;
    private boolean canLoading = false;
    private boolean displayOnly = false;
    /**
     * Only consulted when canLoading is true; a row that cannot load ignores it.
     */
    private State state = State.LOADED;
    private OnClickListener onReloadClickListener = null;
    private boolean actionable = true;

    public NormalSettingItem(Context context) {
        this(context, null);
    }

    public NormalSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_widget_setting_normal_item, this, true);
        textView = findViewById(R.id.normal_item_text);
        statusTextView = findViewById(R.id.normal_status_text);
        subTextView = findViewById(R.id.normal_item_sub_text);
        rightIconImageView = findViewById(R.id.normal_right_icon);
        reloadTextView = findViewById(R.id.normal_item_reload_text);
        loadingProgress = findViewById(R.id.normal_item_progress);

        this.setClickable(true);
        this.setFocusable(true);

        // Attributes are read by position in the styleable array: 4 title, 2 status, 3 sub text, 1
        // displayOnly, 0 canLoading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalSettingItem);
        String title = ta.getString(4);
        // An empty or absent title or status keeps the layout's own text, while the sub text is
        // always overwritten.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        String status = ta.getString(2);
        if (!TextUtils.isEmpty(status)) {
            statusTextView.setText(status);
        }
        subTextView.setText(ta.getString(3));
        displayOnly = ta.getBoolean(1, false);
        canLoading = ta.getBoolean(0, false);
        ta.recycle();

        reloadTextView.setClickable(true);
        reloadTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so setActionable(false) silences the
                // button without hiding it.
                if (null != onReloadClickListener && actionable) {
                    onReloadClickListener.onClick(v);
                }
            }
        });

        updateViews();
    }

    public void setText(int resId){
        textView.setText(resId);
        updateViews();
    }

    public void setSubText(int resId){
        subTextView.setText(resId);
        updateViews();
    }

    public void setStatusText(int resId){
        statusTextView.setText(resId);
        updateViews();
    }

    public TextView getStatusTextView() {
        return statusTextView;
    }

    /**
     * Visibility is decided top to bottom, so the canLoading block runs last and overrides the
     * length and displayOnly choices above it. In LOADED the icon and status show, in LOADING only
     * the spinner shows, and in FAILED only the reload button shows when a listener is set.
     */
    private void updateViews() {
        if (subTextView.length() == 0) {
            subTextView.setVisibility(View.GONE);
        } else {
            subTextView.setVisibility(View.VISIBLE);
        }

        if (statusTextView.length() == 0) {
            statusTextView.setVisibility(View.GONE);
        } else {
            statusTextView.setVisibility(View.VISIBLE);
        }

        if (displayOnly) {
            rightIconImageView.setVisibility(View.GONE);
        }else{
            rightIconImageView.setVisibility(View.VISIBLE);
        }
        if (canLoading) {
            switch (this.state) {
                case LOADED:
                    rightIconImageView.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    reloadTextView.setVisibility(View.GONE);
                    statusTextView.setVisibility(View.VISIBLE);
                    break;
                case LOADING:
                    // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift
                    // while loading or failed.
                    rightIconImageView.setVisibility(View.INVISIBLE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    reloadTextView.setVisibility(View.GONE);
                    statusTextView.setVisibility(View.GONE);
                    break;
                case FAILED:
                    rightIconImageView.setVisibility(View.INVISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    // 重载事件不能为空，否则不显示重载按钮
                    if (null != onReloadClickListener){
                        reloadTextView.setVisibility(View.VISIBLE);
                    }else{
                        reloadTextView.setVisibility(View.GONE);
                    }

                    statusTextView.setVisibility(View.GONE);
                    break;
            }
        } else {
            loadingProgress.setVisibility(View.GONE);
            reloadTextView.setVisibility(View.GONE);
            statusTextView.setVisibility(View.VISIBLE);
        }

    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
        updateViews();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        updateViews();
    }

    public void setStatusText(CharSequence text) {
        statusTextView.setText(text);
        updateViews();
    }

    public void setStatusTextAndMarkLoaded(CharSequence text) {
        statusTextView.setText(text);
        setState(State.LOADED);
        updateViews();
    }

    public void setStatusTextAndMarkLoaded(int textId) {
        setStatusTextAndMarkLoaded(getContext().getString(textId));
    }

    public void setState(State state) {
        this.state = state;
        updateViews();
    }

    /**
     * Disabling sets alpha to 0.5 and turns off clicks on the row; re-enabling restores both.
     */
    public void setActionable(boolean actionable) {
        this.actionable = actionable;
        if (actionable) {
            setClickable(true);
            setAlpha(1);
        } else {
            setClickable(false);
            setAlpha(0.5f);
        }
    }

    public void setSingleLineStatus(boolean singleLine) {
        statusTextView.setSingleLine(singleLine);
    }


    /**
     * Puts both strings into the status view on two lines, e.g. "On" and "Wi-Fi" become
     * "On\nWi-Fi", after turning single-line mode off so the second line is not cut.
     */
    public void setStatusText(CharSequence status, CharSequence subText) {
        setSingleLineStatus(false);
        statusTextView.setText(String.format("%s\n%s", status, subText));
        updateViews();
    }

    /**
     * The state is set first so the updateViews run inside setStatusText already sees LOADED.
     */
    public void setStatusTextAndMarkLoaded(CharSequence status, CharSequence subText) {
        setState(State.LOADED);
        setStatusText(status, subText);
    }

    /**
     * Does not call updateViews, so a row already in FAILED shows the reload button only after the
     * next setter or setState call.
     */
    public void setOnReloadClickListener(OnClickListener onReloadClickListener) {
        this.onReloadClickListener = onReloadClickListener;
    }
}
