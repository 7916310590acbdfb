/*
 * A setting row that inflates the item3 layout and exposes its audio player view and picture
 * ImageView through getters.
 */
package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class NormalSettingItem3 extends NormalSettingItem {
    public AudioPlayView audioPlayView;
    public ImageView itemPicView;

    public NormalSettingItem3(Context context) {
        super(context);
    }

    /**
     * Only this constructor looks up the two child views. After the one-argument constructor both
     * fields stay null, and the getters return null.
     */
    public NormalSettingItem3(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioPlayView = findViewById(R.id.audio_play_view);
        itemPicView = findViewById(R.id.iv_item_pic);
    }

    @Override
    public View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_widget_setting_normal_item3,
                this, true);
    }

    public AudioPlayView getAudioPlayView() {
        return audioPlayView;
    }

    public ImageView getItemPicView() {
        return itemPicView;
    }

}
