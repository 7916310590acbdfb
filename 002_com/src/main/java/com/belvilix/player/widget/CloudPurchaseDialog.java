/*
 * Wraps an AlertDialog built from layout_purchase_dialog, which holds a close button, an assurance
 * button, a cloud purchase button and an nvr security section. The constructor inflates the
 * layout, creates the dialog and binds the views, so every setter works right after construction
 * and before show. The click setters return this for chaining and make their button visible. The
 * close button and cancel() both cancel the dialog, and cancelling also dismisses it, so any
 * listener set through setOnDismissListener runs on either path.
 */
package com.belvilix.player.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.garviza.video.plugin.db001.R;

public class CloudPurchaseDialog {
    /**
     * Assigned only once in init, so the null checks in show and cancel always pass after
     * construction.
     */
    private AlertDialog alertDialog;
    private Button assurance;
    private ImageView close;
    private Button cloud;
    private Context context;
    /**
     * Stored here and also attached to alertDialog, so dismissing the dialog calls it.
     */
    DialogInterface.OnDismissListener onDismissListener;
    private View nvrSecurityView;

    public CloudPurchaseDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * Order matters: initView must find the close button before setListener attaches its handler.
     */
    private void init() {
        // Inflated with a null parent because setView on the builder supplies the container.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_purchase_dialog, null);
        this.alertDialog = new AlertDialog.Builder(this.context).setView(inflate).create();
        initView(inflate);
        setListener();
    }

    private void initView(View view) {
        this.close = view.findViewById(R.id.close);
        this.assurance = view.findViewById(R.id.assurance);
        this.cloud = view.findViewById(R.id.cloud_buy);
        this.nvrSecurityView = view.findViewById(R.id.nvr_security_service_layout);
    }


    private void setListener() {
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel also dismisses the dialog, so a dismiss listener set later still fires on
                // this path.
                CloudPurchaseDialog.this.alertDialog.cancel();
            }
        });
    }
   /**
    * GONE frees the section's layout space, unlike the INVISIBLE used by hideCloudBuyView.
    */
   public void hideNvrSecurityView(){
        this.nvrSecurityView.setVisibility(View.GONE);
    }
    public void show() {
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);
            // A ColorDrawable made with no arguments is transparent, so only the inflated layout's
            // own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable());
            this.alertDialog.show();
        }
    }

    public void cancel() {
        AlertDialog alertDialog = this.alertDialog;
        // Returns quietly when the dialog is not showing, so calling cancel twice does nothing
        // extra.
        if (alertDialog == null || !alertDialog.isShowing()) {
            return;
        }
        this.alertDialog.cancel();
    }

    /**
     * Setting a handler also forces the button visible, whatever visibility it had before.
     */
    public CloudPurchaseDialog setOnAssuranceClick(View.OnClickListener onClickListener) {
        this.assurance.setVisibility(View.VISIBLE);
        this.assurance.setOnClickListener(onClickListener);
        return this;
    }

    public CloudPurchaseDialog setOnCloudClick(View.OnClickListener onClickListener) {
        this.cloud.setVisibility(View.VISIBLE);
        this.cloud.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * INVISIBLE keeps the button's space; a later setOnCloudClick makes it visible again, so call
     * this after that setter.
     */
    public CloudPurchaseDialog hideCloudBuyView() {
        this.cloud.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * The listener runs on any dismissal, including the close button and cancel().
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        this.alertDialog.setOnDismissListener(onDismissListener);
    }
}
