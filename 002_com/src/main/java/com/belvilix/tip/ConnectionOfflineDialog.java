/*
 * A bottom-docked dialog with a title, OK and cancel buttons and a view-help button. Taps on any
 * of the three go to one optional listener, along with the dialog, the tapped view and a BUTTON
 * value. The constructor inflates the layout, wires the buttons and docks the window full width at
 * the bottom. Callers then chain the setters, each of which returns the dialog, before calling
 * show. No code here dismisses the dialog, so the listener decides when it closes.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class ConnectionOfflineDialog extends Dialog implements View.OnClickListener {

    TextView title;
    TextView cancel;
    TextView ok;
    View line;

    /**
     * Forwards only if a listener is set; with none, a tap does nothing.
     */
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

    private void onClickViewHelp() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, viewHelpBtn, BUTTON.VIEW_HELP);
        }
    }

    /**
     * Tells the listener which of the three buttons fired, so one callback can branch on it
     * instead of comparing views.
     */
    public enum BUTTON {
        OK,
        CANCEL,
        VIEW_HELP
    }

    private View viewHelpBtn;

    public interface OnDialogClickListener {
        void onDialogClick(ConnectionOfflineDialog dialog, View view, BUTTON button);

    }

    public ConnectionOfflineDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The layout is inflated with a null parent, so its root's layout attributes are not
        // applied; setContentView below supplies full width and wrap-content height instead.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout_connection_offline, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView, because the Dialog's own findViewById calls in initView
        // search the content that was just set.
        initView(dialogView);
        // A transparent window background lets the layout draw its own background, and
        // MATCH_PARENT width with BOTTOM gravity docks it along the lower edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // The back key can't close it; it goes away only when code calls dismiss.
        setCancelable(false);
    }

    private OnDialogClickListener onDialogClickListener;

    private void initView(View dialogView) {
        title = dialogView.findViewById(R.id.tv_title_dialog);
        // The lookups mix dialogView and the Dialog itself, and both search the same tree since
        // the content is already set. A missing id would leave a field null and throw at
        // setOnClickListener.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        viewHelpBtn = findViewById(R.id.view_help_txt_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        viewHelpBtn.setOnClickListener(this);
    }

    public ConnectionOfflineDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The divider line is shown or hidden together with the cancel button.
     */
    public ConnectionOfflineDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public ConnectionOfflineDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    /**
     * Takes a string resource id, not a number to display; an int that isn't a resource id throws
     * Resources.NotFoundException.
     */
    public ConnectionOfflineDialog setInfoTitle(int title) {
        this.title.setText(title);
        return this;
    }

    public ConnectionOfflineDialog setcancelButtonText(int title) {
        this.cancel.setText(title);
        return this;
    }
    public ConnectionOfflineDialog setokButtonText(int title) {
        this.ok.setText(title);
        return this;
    }

    public ConnectionOfflineDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }


    /**
     * Routes by view id to the matching handler; a view with none of the three ids is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        } else if (v.getId() == R.id.view_help_txt_btn) {
            onClickViewHelp();
        }
    }

    public static ConnectionOfflineDialog create(Context context) {
        return new ConnectionOfflineDialog(context);
    }


}
