/*
 * Shows the current portrait and lets the user replace it from the camera or the gallery, or save
 * it to storage, through a popup opened from the title bar. A new image goes through the system
 * crop activity at 1:1, 200×200, and the cropped bitmap is shown and handed to the presenter,
 * which answers through notifySetPortraitState. The bmp field is shared state: the portrait
 * downloaded in setDefault fills it first, a crop result replaces it, and both the save action and
 * the success callback read it. Camera capture starts only from onGranted, after the permission
 * request.
 */
package com.velravik.video.personalcenter.view.setportrait;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.presenter.setportrait.SetPortraitPresenterImpl;
import com.zendanor.video.util.FileUtils;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetPortraitActivity extends BaseActivity implements ISetPortraitView {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. The two
     * gallery codes are handled the same way.
     */
    protected static final int RESULT_CODE_CAMERA = 323;
    protected static final int RESULT_CODE_PHOTO = 322;
    public static final int RESULT_CODE_KITKAT_PHOTO = 321;

    protected static final int RESULT_CODE_CLIP = 324;

    private static final String PERMISSION_TAKEPHOTO = Manifest.permission.CAMERA;
    public static final int PERMISSION_GRANTED = 0;
    private RelativeLayout titleBar;
    private ImageView imgPortrait;
    private PopupWindow popupWindow;
    private TextView tvTakephoto;
    private TextView tvChooseAlbum;
    private TextView tvSave;
    private TextView tvCanle;

    private SetPortraitPresenterImpl setPortraitPresenter;

    /**
     * Stays null until the Glide download finishes or a crop result arrives.
     */
    private Bitmap bmp;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_portrait);
        setPortraitPresenter = new SetPortraitPresenterImpl(this);
        initViews();
        setDefault();
    }

    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_titlebar_title);
        tvTitle.setText(com.velravik.player.R.string.photo);
        tvTitle.setTextColor(getResources().getColor(com.garviza.veiws.R.color.white));
        RelativeLayout titleBg = (RelativeLayout) titleBar.findViewById(R.id.title_bg_layout);
        titleBg.setBackgroundResource(R.color.black_11);
        ImageView imgLeft = (ImageView) titleBar.findViewById(R.id.img_titlebar_left);
        imgLeft.setImageResource(R.drawable.return_white);
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetPortraitActivity.this.finish();
            }
        });
        ImageView imgRight = (ImageView) titleBar.findViewById(R.id.img_titlebar_right);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.more_white);
        imgRight.setOnClickListener(setPortraitMethodListener());

        imgPortrait = (ImageView) findViewById(R.id.img_photo);
    }

    private void setDefault() {
        // With no cached user nothing is loaded, and username stays null.
        if (UserCache.getCache().getUser() != null) {
            username = UserCache.getCache().getUser().getAccountName();
            // Loads the same URL twice. The first load displays it, with a default header on
            // error, and the second keeps the decoded Bitmap in bmp for saving.
            Glide.with(SetPortraitActivity.this)
                    .load(getIntent().getStringExtra("portraitUrl"))
                    .apply(new RequestOptions().error(R.drawable.default_header))
                    .into(imgPortrait);
            Glide.with(SetPortraitActivity.this).asBitmap()
                    .load(getIntent().getStringExtra("portraitUrl"))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            bmp = resource;
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        takePhoto();
    }

    @Override
    public void onDenied(Context context, Permission permission, int count) {
        super.onDenied(context, permission, count);
    }

    @Override
    public void notifySetPortraitState(String portraitString) {
        // Only "SUCCESS" is handled: it shows a toast and reapplies bmp. Any other value is
        // ignored.
        if (portraitString.equals("SUCCESS")) {
            Toast.makeText(SetPortraitActivity.this, R.string.photo_uploaded, Toast.LENGTH_SHORT).show();
            imgPortrait.setImageBitmap(bmp);
        }

    }

    private View.OnClickListener setPortraitMethodListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setPortraitPopwindow();
            }
        };
    }

    /**
     * The popup and its inflated content are created once and reused, but the four click listeners
     * are attached again on every open. The window is dimmed to 0.6 alpha here and set back to 1.0
     * by the dismiss listener, so every way of closing the popup undoes the dimming.
     */
    private void setPortraitPopwindow() {
        changeBackgroundAlpha(0.6f);

        LayoutInflater mLayoutInflater = getLayoutInflater();
        View view = popupWindow == null
                ? mLayoutInflater.inflate(R.layout.portrait_dialog_layout, null)
                : popupWindow.getContentView();
        if (popupWindow == null) {
            popupWindow = new PopupWindow(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeBackgroundAlpha(1.0f);
                }
            });
        }

        // 从摄像头获取头像
        tvTakephoto = (TextView) view.findViewById(R.id.tv_take_photo);
        tvTakephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes without waiting for the permission result; the photo is taken
                // later, from onGranted.
                checkPermission(3, PERMISSION_TAKEPHOTO);
                popupWindow.dismiss();
            }
        });

        // 从相册获取
        tvChooseAlbum = (TextView) view.findViewById(R.id.tv_album);
        tvChooseAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choosePicture();
                popupWindow.dismiss();
            }
        });

        // 保存头像至本地
        tvSave = (TextView) view.findViewById(R.id.tv_savephoto);
        tvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until bmp holds a downloaded or cropped image.
                if (bmp != null) {
                    saveImgToGallery(bmp, Environment.getExternalStorageDirectory().getPath() + "/GarvizaPortrait");
                }

                popupWindow.dismiss();
            }
        });

        // 取消选择
        tvCanle = (TextView) view.findViewById(R.id.tv_cancle);
        tvCanle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        // A background drawable is set, even though it wraps no bitmap, together with outside
        // touch and focus, so that touching outside the popup or pressing back dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    // 保存头像方法
    public void saveImgToGallery(Bitmap bmp, String path) {

        // mkdir creates only the last directory level. Each file is named by
        // System.currentTimeMillis() plus ".jpg", so saves made in different milliseconds get
        // separate files.
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();
        FileOutputStream fos = null;
        File file = new File(path, System.currentTimeMillis() + ".jpg");

        try {
            fos = new FileOutputStream(file);
            // 100 is the highest JPEG quality. On any exception a failure toast is shown and the
            // method returns before the media store is touched.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SetPortraitActivity.this, R.string.text_save_photo_picture_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        Uri data = Uri.fromFile(file);
        try {
            // insertImage adds another copy to the system media store. If that fails, only the
            // stack trace is printed, and the scan broadcast is still sent.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        sendBroadcast(intent);
    }

    // 背景设置半透明
    public void changeBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Both branches send the same GET_CONTENT intent; only the request code differs, by API level
     * 19.
     */
    private void choosePicture() {
        Intent choosePictureIntent = new Intent();
        choosePictureIntent.setAction(Intent.ACTION_GET_CONTENT);
        choosePictureIntent.setType("image/*");
        if (Build.VERSION.SDK_INT >= 19) {
            startActivityForResult(choosePictureIntent, RESULT_CODE_KITKAT_PHOTO);// 系统级Intent，不用包名
        } else {
            startActivityForResult(choosePictureIntent, RESULT_CODE_PHOTO);// 系统级Intent，不用包名
        }
    }

    /**
     * If the presenter reports the camera unusable, the intent is sent only when the permission
     * check returns PERMISSION_GRANTED; otherwise nothing happens.
     */
    private void takePhoto() {
        if (!setPortraitPresenter.checkCameraCanUse()) {
            if (checkSelfPermission(SetPortraitActivity.this, PERMISSION_TAKEPHOTO) == PackageManager.PERMISSION_GRANTED) {
                sendTakePhotoIntent();
            }
        } else {
            sendTakePhotoIntent();
        }
    }

    private void sendTakePhotoIntent() {
        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this,
                    "com.garviza.smarthome.provider",
                    new File(getLocalHeaderTmpPath()));
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(new File(getLocalHeaderTmpPath()));
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePhotoIntent, RESULT_CODE_CAMERA);// 系统级Intent，不用包名
    }

    private String getLocalHeaderTmpPath() {
        // The capture file is the account's portrait path with ".tmp" appended, so the raw capture
        // and the final portrait are separate files.
        return FileUtils.getAccountNamePortrait(username)
                + ".tmp";
    }

    @TargetApi(Build.VERSION_CODES.M)
    public int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        // Passes this process's pid and uid and the context's package name to the presenter's
        // check. takePhoto compares the result against PackageManager.PERMISSION_GRANTED.
        return setPortraitPresenter.checkSelfPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(),
                context.getPackageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cropUri points at the camera's temporary file and saveUri at the final portrait file,
        // and both are rebuilt on every result. From N on, cropUri becomes the same FileProvider
        // Uri given to the camera, while saveUri stays a file Uri.
        Uri cropUri = Uri.fromFile(new File(getLocalHeaderTmpPath()));
        Uri saveUri = Uri.fromFile(new File(FileUtils.getAccountNamePortrait(username)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropUri = FileProvider.getUriForFile(this, "com.garviza.smarthome.provider", new File(getLocalHeaderTmpPath()));
        }
        Log.e("SetPortraitActivity", "onActivityResult  cropUri " + cropUri);
        Log.e("SetPortraitActivity", "onActivityResult  saveUri " + saveUri);

        Log.e("SetPortraitActivity", "onActivityResult  requestCode " + requestCode + "   resultCode " + resultCode);
        // Results that are not RESULT_OK are ignored. A gallery result crops the picked Uri, and a
        // camera result crops the temporary file. Both then come back under RESULT_CODE_CLIP.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_KITKAT_PHOTO:
                    if (data.getData() != null) {
                        clipPictrue(data.getData(), saveUri);
                    }
                    break;
                case RESULT_CODE_PHOTO:
                    if (data.getData() != null) {
                        clipPictrue(data.getData(), saveUri);
                    }
                    break;

                case RESULT_CODE_CAMERA:
                    clipPictrue(cropUri, saveUri);
                    break;

                case RESULT_CODE_CLIP:
                    try {
                        // The API 31 split matches clipPictrue: from S the crop returns the bitmap
                        // inline in the "data" extra, while earlier versions write it to saveUri
                        // and it is read back from there.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                            bmp = data.getParcelableExtra("data");
                        } else {
                            bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), saveUri);
                        }
                        // For a 200×200 crop in ARGB_8888 this logs 200*200*4 = 160000 bytes.
                        Log.e("SetPortraitActivity", "RESULT_CODE_CLIP  bmp.getByteCount " + bmp.getByteCount());
                        imgPortrait.setImageBitmap(bmp);
                        // The preview updates before the upload result arrives.
                        setPortraitPresenter.setPortrait(BitmapUtil.bitmapToBase64(bmp));
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                        Log.e("SetPortraitActivity", "RESULT_CODE_CLIP  " + e1.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("SetPortraitActivity", "RESULT_CODE_CLIP  " + e.getMessage());
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks a crop activity for a square 200×200 image from uri. From API 31 the result is
     * requested inline through return-data; before that it is written to saveUri through the
     * output extra. This decides how onActivityResult reads it back.
     */
    private void clipPictrue(Uri uri, Uri saveUri) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // 宽高
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 宽和高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        if (Build.VERSION.SDK_INT >= 31) {
            intent.putExtra("return-data", true);
        } else {
            intent.putExtra("return-data", false);
            intent.putExtra("output", saveUri);
        }

        intent.putExtra("dragAndScale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, RESULT_CODE_CLIP);
    }
}
