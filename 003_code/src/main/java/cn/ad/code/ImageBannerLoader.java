/*
 * Runnable that loads the holder's imageUrl and fits the bitmap into container once it arrives.
 * The callback derives a target size from the bitmap's aspect ratio and the container's laid-out
 * or screen size, applies it to the holder's imageView, hides the progress bar and sets the
 * bitmap. Nothing is requested when the URL is empty. The imageView must carry
 * FrameLayout.LayoutParams.
 */
package cn.ad.code;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ImageBannerLoader implements Runnable {
    public final ImageHolder holder;
    public final ViewGroup container;

    public ImageBannerLoader(ImageHolder imageHolder, ViewGroup viewGroup) {
        this.holder = imageHolder;
        this.container = viewGroup;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.holder.imageUrl)) {
            Context context = this.holder.context;
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.url = this.holder.imageUrl;
            imageRequest.callback = new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    ViewGroup parent = container;
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();
                    int containerWidth = parent.getWidth();
                    int containerHeight = parent.getHeight();
                    Context viewContext = parent.getContext();
                    // Fall back to the screen size when the container is not laid out yet.
                    if (containerWidth <= 0) {
                        containerWidth = ScreenUtils.getScreenWidth(viewContext);
                    }
                    if (containerHeight <= 0) {
                        containerHeight = ScreenUtils.getScreenHeight(viewContext);
                    }
                    if (imageWidth < 0) {
                        imageWidth = containerWidth;
                    }
                    if (imageHeight <= 0) {
                        imageHeight = containerHeight;
                    }
                    // The default ratio applies only if a dimension is still non-positive after
                    // the fallbacks.
                    float ratio = 1.78F;
                    if (imageHeight > 0 && imageWidth > 0) {
                        ratio = (float) imageWidth / imageHeight;
                    }
                    // Landscape images fill the width; a gap of up to 10dp is stretched to the full height.
                    int targetHeight;
                    if (ratio > 0.0F && imageWidth >= imageHeight) {
                        // Example: a 1080x700 container and a 1280x720 image give a ratio of about
                        // 1.778 and a height of 607. At density 3, 10dp is 30px, so the 93px gap
                        // keeps 607; a 620px-high container (gap 13) would stretch to 620.
                        targetHeight = (int) (containerWidth / ratio);
                        if (targetHeight < containerHeight && containerHeight - targetHeight <= DensityUtils.dp2px(viewContext, 10.0F)) {
                            targetHeight = containerHeight;
                        }
                    } else {
                        // Portrait images take the full container height.
                        targetHeight = containerHeight;
                    }
                    // Only the last two entries are read, so the width is always the container
                    // width.
                    int[] sizes = {containerWidth, containerHeight, containerWidth, targetHeight};
                    ImageHolder imageHolder = holder;
                    // Throws ClassCastException if the imageView's parent did not give it
                    // FrameLayout params.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageHolder.imageView.getLayoutParams();
                    layoutParams.width = sizes[2];
                    layoutParams.height = sizes[3];
                    layoutParams.gravity = Gravity.CENTER;
                    imageHolder.imageView.setLayoutParams(layoutParams);
                    ProgressBar progressBar = imageHolder.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    holder.imageView.setImageBitmap(bitmap);
                }
            };
            ImageRequest.load(imageRequest);
        }
    }
}
