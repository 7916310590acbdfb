package com.lanlevio.adapter.lemon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.veiws.R;

public class MessageViewHolder {
    public ImageView imageView;
    public ImageView iconView;
    public TextView msgTypeText;
    public TextView mergedMsgSizeText;
    public TextView durationText;
    public TextView debugText;

    /**
     * Looks up every child view once. An id that is absent from the inflated layout leaves its
     * field null.
     */
    public MessageViewHolder(View view) {
        imageView = (ImageView) view.findViewById(R.id.img);
        iconView = (ImageView) view.findViewById(R.id.icon);
        msgTypeText = (TextView) view.findViewById(R.id.msgTypeTxt);
        mergedMsgSizeText = (TextView) view.findViewById(R.id.mergedMsgSizeLabel);
        durationText = (TextView) view.findViewById(R.id.duration);
        debugText = (TextView) view.findViewById(R.id.debugTxt);
    }
}
