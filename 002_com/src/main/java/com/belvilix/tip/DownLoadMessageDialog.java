/*
 * A bottom-docked progress dialog with a title, a percentage label and a seek bar used as a
 * read-only progress bar, plus OK and cancel buttons. Taps on the buttons go to one optional
 * listener with a BUTTON value. After construction, callers push progress with
 * setDownloadingProgress, which updates label and bar together, and chain the other setters, which
 * all return the dialog. Unlike the other bottom dialogs, it does not call setCancelable(false),
 * so the back key can close it.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.garviza.video.plugin.db001.R;

public class DownLoadMessageDialog extends Dialog implements View.OnClickListener {

    TextView title;
    TextView cancel;
    TextView ok;
    View line;
    TextView progress;
    AppCompatSeekBar seekBar;

    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }


    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(DownLoadMessageDialog dialog, View view, BUTTON button);

    }

    public DownLoadMessageDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The layout is inflated with a null parent, so its root's layout attributes are dropped;
        // setContentView sets full width and wrap-content height.
        View dialogView = getLayoutInflater().inflate(R.layout.down_message_dialog_layout, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView so the Dialog's findViewById calls find the new views.
        initView(dialogView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width with BOTTOM gravity docks the dialog along the lower edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private OnDialogClickListener onDialogClickListener;

    private void initView(View dialogView) {
        progress = dialogView.findViewById(R.id.tv_title_dialog_progress);
        seekBar = dialogView.findViewById(R.id.seekbar_layout);
        title = dialogView.findViewById(R.id.tv_title_dialog);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        //屏蔽手松拉动进度条
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the bar's own drag handling never
                // runs and its position changes only through setDownloadingProgress.
                return true;
            }
        });
    }

    public DownLoadMessageDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Cancel and its divider line are shown or hidden together.
     */
    public DownLoadMessageDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The label shows i as given, while setProgress clamps the bar to its own range; for example,
     * 42 gives "42%" and a bar at 42. Like any view update, this must run on the main thread, so
     * progress from background work has to be posted there.
     */
    public DownLoadMessageDialog setDownloadingProgress(int i) {
        progress.setText(i + "%");
        seekBar.setProgress(i);
        return this;
    }

    public DownLoadMessageDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public DownLoadMessageDialog setInfoTitle(int title) {
        this.title.setText(title);
        return this;
    }

    /**
     * Takes a string resource id; an int that isn't one throws Resources.NotFoundException.
     */
    public DownLoadMessageDialog setcancelButtonText(int title) {
        this.cancel.setText(title);
        return this;
    }

    public DownLoadMessageDialog setokButtonText(int title) {
        this.ok.setText(title);
        return this;
    }

    public DownLoadMessageDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }


    /**
     * Routes by view id to the matching handler; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static DownLoadMessageDialog create(Context context) {
        return new DownLoadMessageDialog(context);
    }


}
