/*
 * Full-width dialog anchored at the bottom that shows a title, a description and a confirm text,
 * configured through chained setters that each return the dialog. Tapping the confirm text runs
 * the optional callback and then dismisses.
 */
package com.belvilix.message;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class TextDescDialog extends Dialog implements View.OnClickListener {
    private TextView txtTitle;
    private TextView txtDesc;
    private TextView txtIKnow;
    private LinearLayout btnLayout;
    private ProgressBar progressBar;
    /**
     * Optional; when null, a confirm tap only dismisses.
     */
    private NorleZoCallBack mCallback;

    public TextDescDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View nLayout = getLayoutInflater().inflate(R.layout.text_desc_dialog_layout, null);
        setContentView(nLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after setContentView because btnLayout and progressBar are found through the dialog
        // itself, which needs its content set first.
        initView(nLayout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    public void setNorleZoCallBack(NorleZoCallBack listner) {
        this.mCallback = listner;
    }

    private void initView(View nLayout) {
        txtTitle = nLayout.findViewById(R.id.tv_title_dialog);
        txtDesc = nLayout.findViewById(R.id.et_name);
        txtIKnow = nLayout.findViewById(R.id.i_know);
        // These two are looked up via the dialog rather than nLayout; both search the same
        // inflated tree.
        btnLayout = findViewById(R.id.btn_rl);
        progressBar = findViewById(R.id.progress_delete_msg);
        txtIKnow.setOnClickListener(this);
    }


    public static TextDescDialog create(Context context) {
        return new TextDescDialog(context);
    }

    /**
     * The title is removed with GONE, so the description moves up.
     */
    public TextDescDialog setNoTitle() {
        txtTitle.setVisibility(View.GONE);
        return this;
    }

    public TextDescDialog setDescGravity() {
        txtDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public TextDescDialog setTextDesc(String text) {
        txtDesc.setText(text);
        return this;
    }

    /**
     * INVISIBLE keeps the button row's space, so the dialog height does not change.
     */
    public TextDescDialog setNoButton() {
        btnLayout.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * Only shows the progress bar; nothing here hides it again.
     */
    public TextDescDialog setProgress() {
        progressBar.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only a click from the confirm text view reaches the callback, when one is set. Every
        // click routed here dismisses the dialog.
        if (view.getId() == R.id.i_know && mCallback != null) {
            mCallback.ensure();
        }
        this.dismiss();
    }

    /**
     * Callback for the confirm tap, invoked before the dialog dismisses.
     */
    public interface NorleZoCallBack {
        void ensure();
    }


}
