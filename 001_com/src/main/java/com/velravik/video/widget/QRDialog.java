/*
 * Shows a dialog with a user's name, an ID line, a tip, a head image and a QR code that encodes
 * the account and a type as JSON. createQrDialog has to be called first because it inflates the
 * layout and assigns every view field. hideHead, setQrInfo and creatQR all dereference those
 * fields. setQrInfo then fills the text and head image according to the type and ends by drawing
 * the QR image through setQrJson and creatQR.
 */
package com.velravik.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.util.QRCreateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QRDialog extends Dialog {

    private Context mContext;
    private ImageView mHead;
    private ImageView QrPicture;
    private TextView usernameTV;
    private TextView accountTV;
    private TextView qrTipTv;
    private Bitmap QRbitmap;
    /**
     * Type value that selects the family tip and the default head picture in setQrInfo; any other
     * value is treated as a member.
     */
    private final int FAMILY_TYPE = 2;
    private int type;

    public QRDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }

    public QRDialog hideHead(){
        mHead.setVisibility(View.GONE);
        return this;
    }

    public QRDialog setQrInfo(String username, String account, int type){
        this.type = type;
        usernameTV.setText(username);
        accountTV.setText("ID: " + account);
        if(type == FAMILY_TYPE){
            qrTipTv.setText(R.string.family_qr_tip);
            // The family case uses a fixed drawable instead of loading a photo.
            mHead.setImageResource(R.drawable.default_header);
        }else {
            // For members the head image is loaded asynchronously from the cached user's photo URL
            // and is set when Glide delivers the bitmap.
            loadLocalPic(account);
            qrTipTv.setText(R.string.member_qr_tip);
        }
        creatQR(setQrJson(account, type));
        return this;
    }

    // Builds the QR payload: {"qr_type": type, "qr_content": content}
    public String setQrJson(String content, int type){
        // For example, setQrJson("abc", 1) yields {"qr_type":1,"qr_content":"abc"}, and the
        // JSONException branch only logs and leaves out any key that failed.
        JSONObject object = new JSONObject();
        try {
            object.put("qr_type", type);
            object.put("qr_content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void loadFamilyPic(String path){
        Glide.with(mContext)
                .load("file://" + path)
                .apply(new RequestOptions()
                        .error(R.drawable.default_header)
                        .placeholder(R.drawable.default_header))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mHead);
    }

    private void loadLocalPic(String account){
        // Uses the application context, so the load is tied to the application rather than to this
        // dialog's context.
        Glide.with(HQApplication.mContext)
                .asBitmap()
                .load(UserCache.getCache().getUser().getPhotoUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mHead.setImageBitmap(resource);
                    }
                });

    }

    public QRDialog createQrDialog(){
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_display_qrmar, null);
        mHead = (ImageView) v.findViewById(R.id.qr_head);
        QrPicture = (ImageView) v.findViewById(R.id.qr_display_mar);
        usernameTV = (TextView) v.findViewById(R.id.qr_username);
        accountTV = (TextView) v.findViewById(R.id.qr_account);
        qrTipTv = (TextView) v.findViewById(R.id.qr_tip);

        // An empty drawable replaces the dialog window's default background, leaving only the
        // inflated layout visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        // Width fills the window and height wraps the content, overriding the sizes given in the
        // layout's root.
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void creatQR(String content) {

        // Encodes the content as a 256 by 256 bitmap and keeps it in a field so the posted
        // Runnable can read it.
        QRbitmap = QRCreateUtil.CreateQRImage(content, 256, 256);

        // Posting to the image view queues the update on the view's message queue instead of
        // setting the bitmap directly.
        QrPicture.post(new Runnable() {
            public void run() {
                QrPicture.setImageBitmap(QRbitmap);

            }
        });
    }

}
