/*
 * Shows a captured frame as a preview thumbnail over the player, then fades it out. Both show
 * methods build a Media from the uri via createMedia, store it as the view tag, load the bitmap
 * through Glide and fade the container; showSyviRia also sizes the views for the orientation and
 * shrinks the container first. The two animators and the last path are static and shared across
 * calls. The animators are created lazily and kept until release clears them, so later calls
 * animate the views they were first built for.
 */
package com.fenravio.libijkplayer.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.Utils;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.fenravio.libijkplayer.R;

/**
 * description ：ui 工具
 */
public class UiUtils {
    private static final String TAG = "UiUtils";
    /**
     * Shared shrink animator. It is built on the first showSyviRia call and bound to the container
     * passed then, and it is null before that and after release.
     */
    private static ObjectAnimator firstScale;
    /**
     * Shared fade animator used by both show methods. Whichever method creates it first fixes its
     * start delay (300 ms or 1000 ms) and its target view.
     */
    private static ObjectAnimator alpha;
    /**
     * Path of the last shown uri, set by both show methods; release resets it to an empty string
     * rather than null.
     */
    public static String mPath;

    public static ObjectAnimator getFirstScale() {
        return firstScale;
    }

    public static ObjectAnimator getAlpha() {
        return alpha;
    }

    public static String getPath() {
        return mPath;
    }

    /**
     * Drops the shared animators so the next show call builds new ones for whatever views it is
     * given. It does not cancel them first.
     */
    public static void release() {
        firstScale = null;
        alpha = null;
        mPath = "";
    }

    public static void doShowSyviRia(final Context context, Bitmap bitmap, final View rl, final ImageView imageView, Uri uri, String screenShotName) {
        Log.i(TAG, "doShowSyviRia() ");
        //出现分享提示框
        Media lastPlayMedia = createMedia(context, uri, screenShotName);
        mPath = uri.getPath();

        // Cancelling a running fade also calls its end listener, which clears rl's tag and hides
        // it, so the tags are set after the cancel and visibility and alpha are restored below.
        if (firstScale != null) {
            firstScale.cancel();
        }
        if (alpha != null) {
            alpha.cancel();
        }
        // The tags carry the Media for the preview. createMedia returns null for an unknown
        // content type, and this method then stores null tags.
        imageView.setTag(lastPlayMedia);
        rl.setTag(lastPlayMedia);

        if (null == context) {
            return;
        }
        // Restores visibility and full opacity, since the cancel above may have left the container
        // GONE and partly faded.
        rl.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        rl.setAlpha(1f);
        imageView.setAlpha(1f);

        if (context != null) {
            // Center-crops the bitmap and rounds its corners by 4 dp, converted to pixels for this
            // display.
            Glide.with(context)
                    .load(bitmap)
                    .transform(new CenterCrop(), new RoundedCorners(Utils.dp2px(context, 4)))
                    .into(imageView);
        }

        if (alpha == null) {
            alpha = ObjectAnimator.ofPropertyValuesHolder(rl, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)).setDuration(1500);
            alpha.setStartDelay(300);
        }
        // Clears listeners from earlier calls so only this call's handler runs, hiding this
        // container and clearing its tag when the fade ends.
        alpha.removeAllListeners();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rl.setTag("");
                rl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alpha.start();
    }

    public static void showSyviRia(Bitmap bitmap, Context context, final View rl, ImageView imageView, TextView tv, int mOrientation, Uri uri, String screenShotName) {
        Log.i(TAG, "showSyviRia() mOrientation =" + mOrientation);
        //出现分享提示框
        Media lastPlayMedia = createMedia(context, uri, screenShotName);
        // Stops before touching any view when the content resolver reports no MIME type for the
        // uri.
        if (lastPlayMedia == null) {
            return;
        }
        mPath = uri.getPath();
        if (firstScale != null) {
            firstScale.cancel();
        }
        if (alpha != null) {
            alpha.cancel();
        }
        rl.setTag(lastPlayMedia);
        // Kept hidden while the layout params change, then shown again below once the sizes are
        // set.
        rl.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The casts require both views to sit in a RelativeLayout. In landscape the image
            // fills its parent, and the caption spans the screen width less 90 dp and is 50 dp
            // tall.
            RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams)
                    imageView.getLayoutParams();
            mparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            imageView.setLayoutParams(mparams);

            RelativeLayout.LayoutParams tvparams = (RelativeLayout.LayoutParams)
                    tv.getLayoutParams();
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            tvparams.width = metric.widthPixels - Utils.dp2px(context, 90);
            tvparams.height = Utils.dp2px(context, 50);
            tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tv.setLayoutParams(tvparams);
        } else {
            RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams)
                    imageView.getLayoutParams();
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            mparams.width = metric.widthPixels;
            // Keeps a 16:9 frame using integer division: a 1080 px wide screen gives 1080 * 9 / 16
            // = 607 px.
            mparams.height = mparams.width * 9 / 16;
            mparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            imageView.setLayoutParams(mparams);

            RelativeLayout.LayoutParams tvparams = (RelativeLayout.LayoutParams)
                    tv.getLayoutParams();
            DisplayMetrics m = context.getResources().getDisplayMetrics();
            tvparams.width = m.widthPixels;
            tvparams.height = Utils.dp2px(context, 50);
            tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tv.setLayoutParams(tvparams);
        }
        rl.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        rl.setPadding(2, 2, 2, 2);
        rl.setAlpha(1f);
        imageView.setPadding(2, 2, 2, 2);
        imageView.setAlpha(1f);
        // Both views stay disabled from here until the shrink has been started.
        rl.setEnabled(false);
        imageView.setEnabled(false);
        // Unlike doShowSyviRia, this loads the bitmap untransformed and shows the default diagram
        // while loading or on failure.
        Glide.with(context).load(bitmap).apply(new RequestOptions().dontTransform().error(R.drawable.video_default_diagram).placeholder(R.drawable.video_default_diagram)).into(imageView);
        if (firstScale == null) {
            firstScale = ObjectAnimator.ofPropertyValuesHolder(rl, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)).setDuration(300);
        }
        firstScale.start();
        rl.setEnabled(true);
        imageView.setEnabled(true);
        if (alpha == null) {
            Log.w(TAG, "onAnimationEnd");
            alpha = ObjectAnimator.ofPropertyValuesHolder(rl, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)).setDuration(1500);
            // The fade begins 1000 ms after start, after the 300 ms shrink to 80% has ended, and
            // then runs for 1500 ms.
            alpha.setStartDelay(1000);
        }
        alpha.removeAllListeners();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.w(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.w(TAG, "onAnimationEnd");
                rl.setTag("");
                rl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.w(TAG, "onAnimationRepeat");
            }
        });
        alpha.start();
    }

    /**
     * Wraps the uri in a Media named after the capture and types it by MIME type. "image/png"
     * gives IMAGE, any other non-null type such as "video/mp4" gives RECORD, and a null type
     * returns null.
     */
    private static Media createMedia(Context mContext, Uri uri, String screenShotName) {
        Media lastPlayMedia = new Media(uri);
        lastPlayMedia.setName(screenShotName);
        String type = mContext.getContentResolver().getType(uri);
        if (type == null) {
            Log.e(TAG, "showSyviRia: type = <" + type + ">");
            return null;
        }

        if (type.startsWith("image/")) {
            lastPlayMedia.setMediaType(MediaType.IMAGE);
        } else {
            lastPlayMedia.setMediaType(MediaType.RECORD);
        }
        return lastPlayMedia;
    }
}
