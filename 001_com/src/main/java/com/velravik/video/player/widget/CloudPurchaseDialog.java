/*
 * Wraps an AlertDialog built from a purchase layout with two action buttons, a close icon and a
 * service section. The constructor inflates the layout, finds the views and wires the close icon,
 * so any setter can be called right after construction, and the setters that return this can be
 * chained before show(). The close icon and cancel() both cancel the dialog, which Android follows
 * with a dismissal, so a listener given to setOnDismissListener fires in either case.
 */
package com.velravik.video.player.widget;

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

import com.garviza.smarthome.R;

public class CloudPurchaseDialog {

    private Context context;
    private AlertDialog alertDialog;
    //保险
    private Button assurance;
    //云存储
    private Button cloud;
    //关闭
    private ImageView close;

    private View nvrSecurityView;

    DialogInterface.OnDismissListener onDismissListener;

    public CloudPurchaseDialog(Context context) {
        this.context = context;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_purchase_dialog, null);
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
        initView(view);
        setListener();
    }

    private void initView(View view) {
        close = view.findViewById(com.meishu.sdk.R.id.close);
        assurance = view.findViewById(R.id.assurance);
        cloud = view.findViewById(R.id.cloud_buy);
        nvrSecurityView = view.findViewById(R.id.nvr_security_service_layout);
    }

    public void cancel() {
        // Guarded by isShowing, so calling cancel() on a dialog that was never shown or is already
        // closed does nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    public CloudPurchaseDialog setOnAssuranceClick(View.OnClickListener listener) {
        assurance.setVisibility(View.VISIBLE);
        assurance.setOnClickListener(listener);
        return this;
    }

    public CloudPurchaseDialog setOnCloudClick(View.OnClickListener listener) {
        // Setting a listener also makes the button visible, so a hideCloudBuyView call made before
        // this one is undone; hide after setting the listener.
        cloud.setVisibility(View.VISIBLE);
        cloud.setOnClickListener(listener);
        return this;
    }

    public void show() {
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);
            // A ColorDrawable made with no arguments is transparent, so only the inflated layout's
            // own background shows.
            window.setBackgroundDrawable(new ColorDrawable());
            alertDialog.show();
        }
    }

    private void setListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    public CloudPurchaseDialog hideCloudBuyView(){
        // INVISIBLE keeps the button's space in the layout, unlike hideNvrSecurityView, which uses
        // GONE and lets the rest close up.
        cloud.setVisibility(View.INVISIBLE);
        return this;
    }

    public void hideNvrSecurityView(){
        nvrSecurityView.setVisibility(View.GONE);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
        alertDialog.setOnDismissListener(onDismissListener);
    }
}
