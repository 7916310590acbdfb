/*
 * A settings row that inflates its layout, reads its title, status, sub text and two flags from
 * XML attributes, and forwards reload taps. updateViews recomputes the visibility of the sub text,
 * status text, right icon, spinner and reload text from the current texts, displayOnly,
 * canLoading, state and reload listener, and most setters call it after a change. When canLoading
 * is set, state chooses between status, a spinner and a reload link.
 */
package com.garviza.video.plugin.c314.setting.widget;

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
    private TextView statusTextView;
    private TextView reloadTextView;
    private TextView subTextView;
    private TextView textView;
    private ProgressBar loadingProgress;
    private ImageView rightIconImageView;
    private boolean canLoading = false;
    private boolean displayOnly = false;
    private State state = State.LOADED;
    private OnClickListener onReloadClickListener = null;
    private boolean actionable= true;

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

        setClickable(true);
        setFocusable(true);
        // 按 R.styleable.NormalSettingItem 中的属性下标读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalSettingItem);
        // Index 4 is the title, 2 the status, 3 the sub text, 1 displayOnly and 0 canLoading;
        // these indexes must match the generated R.styleable.NormalSettingItem array.
        final String title = a.getString(4);
        // An empty title or status leaves the layout's own text in place, while the sub text is
        // always set, so a missing attribute clears it and hides that line.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        final String status = a.getString(2);
        if (!TextUtils.isEmpty(status)) {
            statusTextView.setText(status);
        }
        subTextView.setText(a.getString(3));
        displayOnly = a.getBoolean(1, false);
        canLoading = a.getBoolean(0, false);

        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();

        reloadTextView.setClickable(true);
        reloadTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setActionable changes only the row's own clickability and alpha, so this check
                // is what keeps the reload link inert while the row is not actionable.
                if(onReloadClickListener!=null && actionable){
                    onReloadClickListener.onClick(v);
                }
            }
        });
        // Runs once after inflation so the first visibility matches the attributes and the default
        // LOADED state.
        updateViews();
    }

    public void setText(int textResId) {
        textView.setText(textResId);
        updateViews();
    }

    public void setSubText(int textResId) {
        subTextView.setText(textResId);
        updateViews();
    }

    public void setStatusText(int textResId) {
        statusTextView.setText(textResId);
        updateViews();
    }

    private void updateViews() {
        // An empty or cleared sub text has length 0 and hides its line.
        if (subTextView.length() == 0) {
            subTextView.setVisibility(View.GONE);
        } else {
            subTextView.setVisibility(View.VISIBLE);
        }


        if(statusTextView.length() == 0){
            statusTextView.setVisibility(View.GONE);
        }else{
            statusTextView.setVisibility(View.VISIBLE);
        }

        // displayOnly hides the icon, but the loading block below runs afterwards and can show it
        // again.
        if (displayOnly) {
            rightIconImageView.setVisibility(View.GONE);
        } else {
            rightIconImageView.setVisibility(View.VISIBLE);
        }

        // These later assignments override the text-based ones above: LOADED and the non-loading
        // branch make the status visible even when its text is empty.
        if (canLoading) {
            switch (state) {
                case LOADED:
                    rightIconImageView.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    reloadTextView.setVisibility(View.GONE);
                    statusTextView.setVisibility(View.VISIBLE);
                    break;
                case LOADING:
                    // INVISIBLE keeps the icon's space in the layout while the spinner shows.
                    rightIconImageView.setVisibility(View.INVISIBLE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    reloadTextView.setVisibility(View.GONE);
                    statusTextView.setVisibility(View.GONE);
                    break;
                case FAILED:
                    rightIconImageView.setVisibility(View.INVISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    // The reload link appears only if a listener is already set;
                    // setOnReloadClickListener does not call updateViews, so set the listener
                    // before switching to FAILED.
                    if (onReloadClickListener != null) {
                        reloadTextView.setVisibility(View.VISIBLE);
                    } else {
                        reloadTextView.setVisibility(View.GONE);
                    }
                    statusTextView.setVisibility(View.GONE);
                    break;
                default:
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

    public void setStatusTextAndMarkLoaded(CharSequence text){
        statusTextView.setText(text);
        setState(State.LOADED);
        updateViews();
    }

    public void setStatusTextAndMarkLoaded(int resId){
        setStatusTextAndMarkLoaded(getContext().getString(resId));
    }

    public void setState(State state) {
        this.state = state;
        updateViews();
    }

    /**
     * Dims the row to half opacity and turns its clicks off; visibility is not recomputed.
     */
    public void setActionable(boolean actionable) {
        this.actionable = actionable;
        if(actionable){
            setClickable(true);
            setAlpha(1f);
        }else{
            setClickable(false);
            setAlpha(0.5f);
        }
    }

    public void setSingleLineStatus(boolean single){
        statusTextView.setSingleLine(single);
    }
    public void setStatusText(CharSequence left, CharSequence right){
        setSingleLineStatus(false);
        // Shows left and right on two lines, which is why single-line mode is turned off first.
        statusTextView.setText(String.format("%s\n%s",left,right));
        updateViews();
    }

    public void setStatusTextAndMarkLoaded(CharSequence left, CharSequence right){
        // State is set before the text, so the last updateViews, run from setStatusText, already
        // sees LOADED.
        setState(State.LOADED);
        this.setStatusText(left,right);
    }
    public void setOnReloadClickListener(OnClickListener listener) {
        this.onReloadClickListener = listener;
    }

    /**
     * LOADED is the initial state; state affects the views only when canLoading is true.
     */
    public enum State {
        LOADING,
        LOADED,
        FAILED
    }
}
