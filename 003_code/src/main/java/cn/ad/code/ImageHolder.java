package cn.ad.code;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Views of an image banner and the image it shows.
 */
public class ImageHolder {
    public Context context;
    public String imageUrl;
    public ImageView imageView;
    public ProgressBar progressBar;
}
