/*
 * Shows a short-lived floating preview after a photo or recording is saved, and a dialog listing
 * freshly saved snapshots. The two preview methods share static state: one scale animator, one
 * fade animator and the path of the last shown file, all reused across calls until reset() clears
 * them. Each preview call toasts success, wraps the file in a Media through createMedia, stores it
 * as the preview's tag and restarts the animations; when the fade ends the tag is cleared and the
 * preview hidden. showPreview instead saves bitmaps to media storage and hands the results to a
 * dialog.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.fenravio.libijkplayer.R;

import android.view.WindowManager;

import com.garviza.common.dialog.DualCameraSyviRiaDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public class SyviRiaHelper {
    public static final String TAG = "UiUtils";

    /**
     * Built lazily by showSyviRia and bound to the view passed on that first call; later calls
     * restart the same animator.
     */
    public static ObjectAnimator scaleAnimator;
    /**
     * Built by whichever preview method runs first after reset(), so its delay and duration (300
     * ms then 2700 ms, or 1000 ms then 2000 ms) depend on call order rather than on the method
     * currently running.
     */
    public static ObjectAnimator fadeAnimator;
    public static String lastPath;

    public static ObjectAnimator getFadeAnimator() {
        return fadeAnimator;
    }

    public static ObjectAnimator getScaleAnimator() {
        return scaleAnimator;
    }

    public static String getLastPath() {
        return lastPath;
    }

    public static void reset() {
        fadeAnimator = null;
        scaleAnimator = null;
        // Dropping both animators makes the next preview call build new ones bound to the view it
        // is given.
        lastPath = "";
    }

    /**
     * 显示截屏预览小图
     */
    public static void doShowSyviRia(final Context context, Bitmap bitmap,
                                                final View layoutPreview, ImageView mImageView,
                                                Uri uri,File file) {


        Log.i("UiUtils", "doShowSyviRia() ");
        // Chooses the toast by the end of the file name: "clip.mp4" gives the recording message,
        // anything else, such as "shot.png", the photo message.
        if(file.getName().endsWith("mp4")){
            ToastUtil.showShortRes(context,R.string.recorde_success);
        }else {
            ToastUtil.showShortRes(context,R.string.photo_success);
        }
        Media media = createMedia(context,uri,file.getName());
        lastPath = file.getPath();
        Log.d(TAG, "mPath = " + lastPath);
        // cancel() also calls the old listener's onAnimationEnd, which clears the preview's tag
        // and hides it, so the tags, visibility and alpha are set afterwards.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // Both views carry the Media as their tag; the fade listener later replaces the preview's
        // tag with an empty string.
        mImageView.setTag(media);
        layoutPreview.setTag(media);
        if (context == null) {
            return;
        }

        layoutPreview.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);

        // Alpha is reset to 1 because a fade cancelled above may have left the preview partly or
        // fully transparent.
        layoutPreview.setAlpha(1f);

        mImageView.setAlpha(1f);

        GlideUtil.loadBitmapCropped(context,bitmap, ScreenUtil.dpToPxContext(context,16.0F),mImageView);

        // 淡入淡出的操作
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(layoutPreview,
                            PropertyValuesHolder.ofFloat("alpha", 1f, 0f))
                    .setDuration(2700);
            fadeAnimator.setStartDelay(300);
        }
        // Listeners from earlier calls refer to their own preview views, so they are removed
        // before this call's listener is added; otherwise every earlier listener would also run
        // when this fade ends.
        fadeAnimator.removeAllListeners();
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layoutPreview.setTag("");
                layoutPreview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        fadeAnimator.start();

    }


    /**
     * 显示截屏预览小图
     *
     */
    public static void showSyviRia(Bitmap bitmap, final Context context,
                                              final View layoutPreview, ImageView mImageView, TextView textView,int mOrientation,Uri uri,File file) {

        Log.i("UiUtils", "showSyviRia() mOrientation =" + mOrientation);

        if(file.getName().endsWith("mp4")){
            ToastUtil.showShortRes(context,R.string.recorde_success);
        }else {
            ToastUtil.showShortRes(context,R.string.photo_success);
        }

        Media media = createMedia(context,uri,file.getName());
        // Unlike doShowSyviRia, this path stops before touching the views or animators when no
        // Media is produced, leaving the previous preview as it was.
        if(media==null){
            return;
        }
        lastPath = file.getPath();

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        layoutPreview.setTag(media);

        layoutPreview.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.INVISIBLE);

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both branches cast to RelativeLayout.LayoutParams, so mImageView and textView must
            // sit in a RelativeLayout or a ClassCastException is thrown.
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams0.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams0.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(layoutParams0);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // In landscape the text spans the screen width minus 90 dp; on a 2400 px wide screen
            // at 3 px per dp that is 2400 - 270 = 2130 px, and 50 dp tall.
            layoutParams1.width = context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPxContext(context, 90.0F);
            layoutParams1.height = ScreenUtil.dpToPxContext(context, 50.0F);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams0.width = context.getResources().getDisplayMetrics().widthPixels;
            // Portrait keeps a 16:9 image at full screen width using integer division: a 1080 px
            // wide screen gives 1080 * 9 / 16 = 607 px high.
            layoutParams0.height = layoutParams0.width * 9 / 16;
            layoutParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(layoutParams0);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams1.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams1.height = ScreenUtil.dpToPxContext(context, 50.0F);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams1);
        }

        layoutPreview.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);

        layoutPreview.setPadding(2, 2, 2, 2);
        layoutPreview.setAlpha(1f);

        mImageView.setPadding(2, 2, 2, 2);
        mImageView.setAlpha(1f);

        layoutPreview.setEnabled(false);
        mImageView.setEnabled(false);

        GlideUtil.loadBitmapNoTransform(context,bitmap, R.drawable.video_default_diagram, mImageView);

        // 增大缩小的操作
        if (scaleAnimator == null) {
            // Shrinks the preview from full size to 80 % on both axes over 300 ms; because the
            // values start at 1.0, each restart begins from full size.
            scaleAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(layoutPreview,
                            PropertyValuesHolder.ofFloat("scaleX",
                                    1.0f,
                                    0.8f),
                            PropertyValuesHolder.ofFloat("scaleY",
                                    1.0f,
                                    0.8f))
                    .setDuration(300);
        }
        scaleAnimator.start();

        layoutPreview.setEnabled(true);
        mImageView.setEnabled(true);


        // 淡入淡出的操作
        if (fadeAnimator == null) {
            Log.w("UiUtils", "onAnimationEnd");

            fadeAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(layoutPreview,
                            PropertyValuesHolder.ofFloat("alpha", 1f, 0f))
                    .setDuration(2000);
            fadeAnimator.setStartDelay(1000);
        }
        fadeAnimator.removeAllListeners();
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.w("UiUtils", "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.w("UiUtils", "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.w("UiUtils", "onAnimationEnd");

                layoutPreview.setTag("");
                layoutPreview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        // When built in this method the fade keeps the preview opaque for 1000 ms, fades it over
        // 2000 ms and hides it about 3 s after the call.
        fadeAnimator.start();
    }

    @NonNull
    public static Media createMedia(Context context,Uri uri, String fileName) {
        Media media = new Media(uri);
        media.setName(fileName);
        // An image is recognised by an image/ MIME type from the content resolver or by ".png" in
        // the name; anything else is a recording. Example: "shot.png" with no reported type
        // becomes IMAGE, "clip.mp4" reported as video/mp4 becomes RECORD.
        String mimeType = context.getContentResolver().getType(uri);
        if ((mimeType != null && mimeType.startsWith("image/")) || fileName.contains(".png")) {
            media.setMediaType(MediaType.IMAGE);
        } else {
            media.setMediaType(MediaType.RECORD);
        }
        return media;
    }

    /**
     * Saves fresh snapshots into the media store and shows them in the floating preview. Without
     * media permission it asks for it and shows nothing. positionModifier places the window.
     */
    public static DualCameraSyviRiaDialog showPreview(MediaStorageController controller, Context context,
            int requestCode, List<Bitmap> bitmaps, int orientation,
            DualCameraSyviRiaDialog.OnCheckListener listener,
            Function1<WindowManager.LayoutParams, WindowManager.LayoutParams> positionModifier) {
        Log.i(TAG, "showPreview requestCode=" + requestCode + " size=" + bitmaps.size());
        // Permission is checked only when MediaSaver does not skip the request; without it the
        // method asks for permission and returns null, and nothing is saved on this call.
        if (!MediaFileController.MediaSaver.skipsPermissionRequest() && !controller.hasPermission(context)) {
            controller.requestPermission(context);
            return null;
        }
        List<Pair<Media, Bitmap>> snapshots = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            // Each bitmap gets its own snapshot path; a bitmap whose path is null or whose save
            // returns no Uri is dropped, so the dialog may show fewer snapshots than bitmaps were
            // given.
            String path = FilePathUtil.getSnapshotFilePath(context, "png");
            if (path == null) {
                continue;
            }
            File file = new File(path);
            Uri uri = MediaFileController.saveBitmap(context, bitmap, file.getName(), file.getParent(), Bitmap.CompressFormat.PNG);
            if (uri != null) {
                snapshots.add(new Pair<>(createMedia(context, uri, file.getName()), bitmap));
            }
        }
        // Returns null when no bitmap was saved, so callers see null both here and when permission
        // is missing.
        if (snapshots.isEmpty()) {
            return null;
        }
        DualCameraSyviRiaDialog dialog = new DualCameraSyviRiaDialog(context);
        // The dialog receives a new list, so later changes to the local list do not reach it.
        dialog.setSnapshots(new ArrayList<>(snapshots));
        dialog.setOnCheckListener(listener);
        dialog.setOri(orientation);
        if (dialog.getWindow() != null) {
            // positionModifier receives the window's current attributes and its return value is
            // applied before show(), which is how the caller places the dialog.
            dialog.getWindow().setAttributes(positionModifier.invoke(dialog.getWindow().getAttributes()));
        }
        dialog.show();
        return dialog;
    }

}
