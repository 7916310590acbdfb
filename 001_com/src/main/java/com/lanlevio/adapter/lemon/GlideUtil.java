package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide image helper under the name the device pages use; the loaders are ImageLoader2's.
 */
public class GlideUtil extends ImageLoader2 {

    /** Told when a message thumbnail fails to load. */
    public interface ImageLoadListener extends LoadFailedCallback {
    }

    /** Loads a message thumbnail into a fragment's view (skipped once the fragment is detached). */
    public static void loadPushMsgImage(Fragment fragment, Object pushMsg, RequestOptions options, int width, int height,
                                        ImageView imageView, ImageLoadListener listener) {
        loadObjectFromFragment(fragment, pushMsg, options, width, height, imageView, listener);
    }

    public static void loadObjectWithOptions(Context context, Object obj, RequestOptions options, int width, int height,
                                             ImageView imageView) {
        loadObjectWithOptions(context, obj, options, width, height, imageView, null);
    }
}
