/*
 * Wraps an AlertDialog inflated from layout_cloud_dialog with a close image and a try button, both
 * handled by this class's onClick. Clicks only reach the registered listener. Tapping close does
 * not hide the dialog on its own, so the listener has to call dismiss. Without a listener, clicks
 * do nothing.
 */
package com.belvilix.player.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.garviza.video.plugin.db001.R;

public class CloudDialog implements View.OnClickListener {
    ImageView dismiss;
    Button buy;
    OnCloudDialogClickListener onCloudDialogClickListener;
    AlertDialog alertDialog;
    private Context context;

    public CloudDialog(Context context) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cloud_dialog,null);
        alertDialog.setView(view);
        dismiss = view.findViewById(R.id.cloud_delete);
        buy = view.findViewById(R.id.cloud_try);
        dismiss.setOnClickListener(this);
        buy.setOnClickListener(this);

    }
    public void show(){
        if(alertDialog!=null){
            alertDialog.show();
        }
    }
    public void dismiss(){
        // Dismisses only a dialog that is showing, so calling it twice or before show is harmless.
        if(alertDialog!=null && isShowing()){
            alertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if(alertDialog!=null){
            return alertDialog.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The two ids are the close image and the try button set up in the constructor. Any other
        // view id is ignored.
        switch (v.getId()){
            case R.id.cloud_delete:
                if(onCloudDialogClickListener!=null){
                    onCloudDialogClickListener.dismiss();
                }
                break;
            case R.id.cloud_try:
                if(onCloudDialogClickListener!=null){
                    onCloudDialogClickListener.onTryClick();
                }
                break;
        }
    }

    public void setOnCloudDialogClickListener(OnCloudDialogClickListener onCloudDialogClickListener) {
        this.onCloudDialogClickListener = onCloudDialogClickListener;
    }


    public interface OnCloudDialogClickListener{
        void dismiss();
        void onTryClick();
    }
}
